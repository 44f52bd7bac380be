/*
 * Shows a full-screen thank-you screen whose OK button is the only way out. The button reports
 * RESULT_CANCELED and then closes this activity and every activity below it that shares its
 * affinity.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;

public class ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
                // Also closes the screens below this one in the task, so the app's visible stack
                // ends here.
                finishAffinity();
            }
        });
    }

    /**
     * The empty body swallows the back key, so the user must press OK to leave.
     */
    @Override
    public void onBackPressed() {
    }
}
