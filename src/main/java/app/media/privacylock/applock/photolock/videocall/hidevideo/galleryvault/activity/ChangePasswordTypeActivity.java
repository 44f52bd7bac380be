/*
 * Offers the PIN and pattern lock types. A tap does not change the type. It opens the matching
 * set-up screen and closes this one, and the type is committed only when this screen is created
 * again and finds the hand-off flag. Back and the back icon both lead to SettingActivity.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.passchangeSetPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.passchangeSetPatternActivity;

/**
 * Changes the lock type. The PIN and pattern screens come back here; when they left
 * "passchangetypepin" or "passchangetypepattern" as "done" in the "Hits" preferences, the lock
 * type becomes that type and the flag is cleared.
 */
public class ChangePasswordTypeActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private ImageView ivBack;
    private TextView tvTitle;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_type);
        // Opened before InitComponant, which reads the hand-off flags from this file.
        sharedPreferences = getSharedPreferences("Hits", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.change_lock_type));
        ivBack.setOnClickListener(this);
        findViewById(R.id.tvPin).setOnClickListener(this);
        findViewById(R.id.tvPattern).setOnClickListener(this);

        // Both flags are checked in turn. If both were left as "done", the pattern check runs
        // second and the lock type ends as pattern.
        if (sharedPreferences.getString("passchangetypepin", "").equals("done")) {
            SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, getString(R.string.password_type_pin_lock));
            // Reset to empty, so a later recreation of this screen, such as after a rotation, does
            // not apply the type again.
            editor.putString("passchangetypepin", "");
            // apply writes to disk in the background, but the in-memory value changes at once, so
            // a later read in this process sees the cleared flag.
            editor.apply();
        }
        if (sharedPreferences.getString("passchangetypepattern", "").equals("done")) {
            SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, getString(R.string.password_type_pattern_lock));
            editor.putString("passchangetypepattern", "");
            editor.apply();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvPin:
                // The stored security question goes along as the "SecurityQuestion" extra, the
                // same way the change-PIN entry in SettingActivity sends it.
                startActivity(new Intent(activity, passchangeSetPasswordActivity.class)
                        .putExtra("SecurityQuestion", SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION)));
                // Finished, so coming back means a new instance, and its InitComponant runs the
                // flag checks.
                finish();
                break;
            case R.id.tvPattern:
                startActivity(new Intent(activity, passchangeSetPatternActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // SettingActivity finished itself when it opened this screen, so back starts it anew
        // instead of returning to it.
        startActivity(new Intent(activity, SettingActivity.class));
        finish();
    }
}
