/*
 * A single tap on tvStart reads the SETPASSWORD_DONE preference and compares it with "Done" in any
 * letter case. A match starts HomeActivity and anything else starts FirstSetPasswordActivity.
 * Either way the screen then finishes itself, so back from the next screen does not come here.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.HomeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.FirstSetPasswordActivity;

/**
 * The screen after the splash. Start leads to the first PIN setup when no lock is set, else home.
 */
public class FirstActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private TextView tvStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Kept as the Context for the Intents built in onClick.
        activity = this;
        // Runs after setContentView, because findViewById can only find tvStart once the layout is
        // set.
        InitComponant();
    }

    private void InitComponant() {
        tvStart = findViewById(R.id.tvStart);
        tvStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvStart) {
            // Any stored value other than "Done", in any letter case, leads to the setup screen.
            if (SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE).equalsIgnoreCase("Done")) {
                startActivity(new Intent(activity, HomeActivity.class));
            } else {
                startActivity(new Intent(activity, FirstSetPasswordActivity.class));
            }
            // Finishing on both branches takes this screen off the back stack.
            finish();
        }
    }
}
