/*
 * Sets up a PatternLockView styled from the current theme and checks each finished pattern in its
 * callback. It shares ShowLockedApp and LeaveLock with UnlockPasswordActivity, so both lock
 * screens show the locked app and handle back the same way. The hide-pattern setting changes only
 * the line colours, never the node images.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.PatternTheme;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.view.PatternLockView;

/**
 * Asks for the pattern before the app in "lock_package_name" may be used. The drawn nodes, joined
 * by commas, are compared with the stored pattern; a match ends with RESULT_OK.
 */
public class UnlockPatternActivity extends BaseActivity {
    private Activity activity;
    private PatternLockView PatternLock;
    /**
     * Kept as a field because onBackPressed needs it. The package name is used only during set-up,
     * so it stays local.
     */
    private String lockFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_unlock_pattern);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        PatternLock = findViewById(R.id.PatternLock);
        ImageView ivAppLogo = findViewById(R.id.ivAppLogo);
        ImageView ivPinBg = findViewById(R.id.ivPinBg);
        TextView tvAppName = findViewById(R.id.tvAppName);
        String lockPackageName = "";
        if (getIntent().hasExtra("lock_package_name")) {
            lockPackageName = getIntent().getStringExtra("lock_package_name");
        }
        if (getIntent().hasExtra("lock_from")) {
            lockFrom = getIntent().getStringExtra("lock_from");
        }
        UnlockPasswordActivity.ShowLockedApp(activity, lockPackageName, ivAppLogo, tvAppName);

        // theme4 to theme6 have their own backgrounds. Any other name, PIN themes included, falls
        // back to theme7.
        String ThemeName = Constant.getThemeName();
        if (ThemeName.equalsIgnoreCase("theme4")) {
            ivPinBg.setImageResource(R.drawable.theme4);
        } else if (ThemeName.equalsIgnoreCase("theme5")) {
            ivPinBg.setImageResource(R.drawable.theme5);
        } else if (ThemeName.equalsIgnoreCase("theme6")) {
            ivPinBg.setImageResource(R.drawable.theme6);
        } else {
            ivPinBg.setImageResource(R.drawable.theme7);
        }
        // Only the first PatternTheme in the list for this name is used.
        PatternTheme patternTheme = Constant.GetPatternLockArrayLisy(ThemeName).get(0);
        String LineColor = patternTheme.getLineColor();
        String LineCorrectColor = patternTheme.getLineCorrectColor();
        String LineErrorColor = patternTheme.getLineErrorColor();
        // Hiding sets all three line colours to fully transparent ARGB. The lines are still drawn
        // but cannot be seen, and the nodes keep their images.
        if (SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_HIDE_PATTERN)) {
            LineColor = "#00000000";
            LineCorrectColor = "#00000000";
            LineErrorColor = "#00000000";
        }
        PatternLock.MyCustomDrawablea(activity, LineColor, LineCorrectColor, LineErrorColor, patternTheme.getNodeCorrectSrc(),
                patternTheme.getNodeErrorSrc(), patternTheme.getNodeHighlightSrc(), patternTheme.getNodeSrc());

        PatternLock.setCallBack(new PatternLockView.CallBack() {
            @Override
            public int onFinish(PatternLockView.Password password) {
                // The drawn node list is joined with commas, so a list of 0, 1 and 2 becomes
                // "0,1,2". It must equal the stored string exactly, in the same order.
                if (TextUtils.join(",", password.list).equals(SharedPrefrencesData.getPasswordPattern(Constant.SETPASSWORD_PATTERN))) {
                    setResult(RESULT_OK);
                    finish();
                    // Returns 1 on a match, after finish, and 2 on a mismatch.
                    return 1;
                }
                // A mismatch only shows a toast. Failed tries are not counted here.
                Constant.ShowCustomToast(activity, getString(R.string.pattern_dont_match));
                return 2;
            }
        });
    }

    @Override
    public void onBackPressed() {
        UnlockPasswordActivity.LeaveLock(activity, lockFrom);
    }
}
