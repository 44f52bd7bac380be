/*
 * Shows two switches bound to stored settings and three entries for changing the security
 * question, the lock type and the PIN. Each switch writes its new state as soon as it changes.
 * Changing the question or the type hands off to another screen and closes this one. Changing the
 * PIN waits here for a result, so a toast can confirm it. Back and the back icon both return to
 * HomeActivity.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.changeSecurityQuestionActivity;

/**
 * Vibrate on key press and hidden pattern lines, and the ways to change the question, the lock
 * type and the PIN.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches. Any value works as long as both places agree.
     */
    private static final int CHANGE_PIN_CODE = 100;
    private Activity activity;
    private ImageView ivBack;
    private TextView tvTitle;
    private Switch swVibrate, swHidePattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        swVibrate = findViewById(R.id.swVibrate);
        swHidePattern = findViewById(R.id.swHidePattern);
        tvTitle.setText(getString(R.string.setting));
        ivBack.setOnClickListener(this);
        findViewById(R.id.tvChangeQuestion).setOnClickListener(this);
        findViewById(R.id.tvChangeType).setOnClickListener(this);
        findViewById(R.id.tvChangePin).setOnClickListener(this);

        // Vibrate goes through getBoolenValue and hide-pattern through getBoolenValueSetting. Each
        // switch must read and write through the same pair, because the unlock screens read the
        // settings that way.
        swVibrate.setChecked(SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE));
        swHidePattern.setChecked(SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_HIDE_PATTERN));
        // The listeners are attached after setChecked, so loading the stored state does not write
        // it straight back.
        swVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefrencesData.setBoolenValue(Constant.SETTING_VIBRATE, isChecked);
            }
        });
        swHidePattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefrencesData.setBoolenValueSetting(Constant.SETTING_HIDE_PATTERN, isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvChangeQuestion:
                // The extra tells the question screen that it was opened from here.
                startActivity(new Intent(activity, changeSecurityQuestionActivity.class).putExtra(Constant.SEQURITY_CHECK_FROM, "SettingActivity"));
                finish();
                break;
            case R.id.tvChangeType:
                startActivity(new Intent(activity, ChangePasswordTypeActivity.class));
                // The type screen returns by starting SettingActivity again, so this one closes
                // here.
                finish();
                break;
            case R.id.tvChangePin:
                // Started for a result and without finish, so this screen is still alive to
                // receive RESULT_OK.
                startActivityForResult(new Intent(activity, SetPasswordActivity.class)
                        .putExtra("SecurityQuestion", SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION)), CHANGE_PIN_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A cancelled PIN change shows no toast.
        if (requestCode == CHANGE_PIN_CODE && resultCode == RESULT_OK) {
            Log.e("ChangePin", data.getStringExtra("DONE"));
            Constant.ShowCustomToast(activity, getString(R.string.pin_changed));
        }
    }

    @Override
    public void onBackPressed() {
        // HomeActivity finished itself when it opened this screen, so back starts it anew.
        startActivity(new Intent(activity, HomeActivity.class));
        finish();
    }
}
