// Stand-in for the MKPlayer video player (not served by the registries here): plays the given
// URI with android.media.MediaPlayer and runs the completion callback when playback ends.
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

    public void setPlayerCallbacks(playerCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
