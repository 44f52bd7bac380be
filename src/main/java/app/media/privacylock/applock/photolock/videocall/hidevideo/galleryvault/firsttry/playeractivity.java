/*
 * Creates an MKPlayer on this activity in onCreate, starts Glob.videoURI at once, and forwards
 * onPause, onResume and onDestroy to it so playback follows the activity lifecycle. The completion
 * Runnable goes through onBackPressed, so both exits share one path.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.VideoUnHideListActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.tokendata.Glob;

import com.khizar1556.mkvideoplayer.MKPlayer;

/**
 * Full-screen player for Glob.videoURI. Both finishing the video and pressing back open
 * VideoUnHideListActivity.
 */
public class playeractivity extends AppCompatActivity {
SeekBar app_video_seekBar;
    private long duration;
    private MKPlayer player;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playeractivity);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Created in onCreate before any lifecycle forward, since onPause, onResume and onDestroy
        // all call into it.
        player = new MKPlayer(this);
        // String.valueOf yields "null" for a null Glob.videoURI rather than throwing.
        player.play(String.valueOf(Glob.videoURI));

        player.onComplete(new Runnable() {

            @Override
            public void run() {
                //will be called once the video is done
                playeractivity.this.onBackPressed();
            }
        });

        // Read once right after play is called and not updated later.
        duration=player.getDuration();

        player.setPlayerCallbacks(new MKPlayer.playerCallbacks() {
            @Override
            public void onNextClick() {
                //next video button clicked
            }

            @Override
            public void onPreviousClick() {
                //previous video button clicked
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.onDestroy();
    }

    /**
     * Starts a new VideoUnHideListActivity and finishes instead of returning to the previous
     * screen, so the player does not stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(playeractivity.this, VideoUnHideListActivity.class));
        finish();
    }
}
