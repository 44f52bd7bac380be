// Stand-in for the MKPlayer video player (not served by the registries here): plays the given
// URI with android.media.MediaPlayer, runs the completion callback when playback ends, pauses and
// resumes with its screen and releases the player when the screen is destroyed.
package com.khizar1556.mkvideoplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public class MKPlayer {

    public interface playerCallbacks {
        void onNextClick();

        void onPreviousClick();
    }

    private final Activity activity;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private playerCallbacks callbacks;
    private boolean released;
    private boolean pausedByScreen;

    public MKPlayer(Activity activity) {
        this.activity = activity;
    }

    public void play(String url) {
        try {
            mediaPlayer.setDataSource(activity, Uri.parse(url));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("MKPlayer", "cannot play " + url, e);
        }
    }

    public void onComplete(final Runnable runnable) {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                released = true;
                runnable.run();
            }
        });
    }

    public int getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void onPause() {
        if (!released && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedByScreen = true;
        }
    }

    public void onResume() {
        if (pausedByScreen) {
            pausedByScreen = false;
            mediaPlayer.start();
        }
    }

    public void onDestroy() {
        released = true;
        mediaPlayer.release();
    }

    public void setPlayerCallbacks(playerCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
