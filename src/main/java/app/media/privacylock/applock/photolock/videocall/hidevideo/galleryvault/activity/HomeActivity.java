/*
 * The hub screen. Each of its four buttons starts one feature screen and then closes home.
 * SettingActivity, ThemeActivity and VideoUnHideListActivity start HomeActivity again on back.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.ThankyouActivity;

/**
 * The home screen: app lock, themes, settings and hidden videos. Back leads to the exit screen.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        findViewById(R.id.tvAppLock).setOnClickListener(this);
        findViewById(R.id.tvTheme).setOnClickListener(this);
        findViewById(R.id.tvSetting).setOnClickListener(this);
        findViewById(R.id.tvVideo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is set only on the four buttons, so every click that reaches here has one
        // of these targets.
        switch (v.getId()) {
            case R.id.tvAppLock:
                startActivity(new Intent(activity, AppLockActivity.class));
                break;
            case R.id.tvTheme:
                startActivity(new Intent(activity, ThemeActivity.class));
                break;
            case R.id.tvSetting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.tvVideo:
                startActivity(new Intent(activity, VideoUnHideListActivity.class));
                break;
        }
        // Runs after every case, so home always closes once its target screen has started.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen. It only starts the exit screen on top of it.
        startActivity(new Intent(activity, ThankyouActivity.class));
    }
}
