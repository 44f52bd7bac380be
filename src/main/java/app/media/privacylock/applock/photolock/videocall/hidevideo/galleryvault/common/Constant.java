/*
 * Collects static helpers shared by the lock screens. These are the preference key names used with
 * SharedPrefrencesData, builders for the keypad list that SetPasswordAdapter shows and for a
 * theme's pattern look, and checks for the special permissions the app relies on. The only state
 * held here is LockScreenShowPermission, a plain static flag that any screen may read or set.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.AppLockApplication;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.PatternTheme;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Preference keys, the keypad and pattern theme lists, and the permission checks the screens
 * share.
 */
public class Constant {
    /**
     * Key names in the one preferences file. Each is passed as the key argument to
     * SharedPrefrencesData, so renaming a value leaves settings stored under the old name unread.
     */
    public static final String SETPASSWORD = "SetPassword";
    public static final String SETPASSWORD_CHANGE = "SetPasswordChange";
    public static final String SETPASSWORD_DONE = "SetPasswordDone";
    public static final String SETPASSWORD_PATTERN = "SetPasswordPattern";
    public static final String LOCK_TYPE = "LockType";
    public static final String LOCK_UNLOCK_ALL = "LockUnlockAll";
    public static final String SETTING_VIBRATE = "SettingVibrate";
    public static final String SETTING_HIDE_PATTERN = "SettingHidePattern";
    public static final String SEQURITY_CHECK_FROM = "SequrityCheckFrom";
    public static final String SEQURITY_QUESTION = "SequrityQuestion";
    public static final String SEQURITY_ANSWER = "SequrityAnswer";
    public static final String INTENT_CHECk_FROM = "IntentCheckFrom";
    public static final String IS_CLICK_TOP_APP = "IsClickTopApp";
    public static final String THEME_NAME = "ThemeName";

    /**
     * True while the permission screens send the user to system settings, so coming back to the
     * app does not ask for the lock.
     */
    public static boolean LockScreenShowPermission = false;

    public static void FullScreenActivity(Activity activity) {
        // The fullscreen flag is used as both value and mask, so other window flags stay as they
        // are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static String getThemeName() {
        // Returns an empty string when no theme has been saved yet.
        return SharedPrefrencesData.getStringName(THEME_NAME);
    }

    public static void RecyclerViewGridLayout(Activity activity, RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
    }

    public static void RecyclerViewLinearLayout(Activity activity, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * The 12 keys of a phone keypad: 1 to 9, an invisible blank, 0 and "BackSpace".
     */
    public static ArrayList<SetPasswordModel> GetSetPasswordArrayList(Activity activity) {
        // Index order matters because SetPasswordAdapter reports taps by position. Indexes 0 to 8
        // are digits 1 to 9, index 9 is the blank, index 10 is "0" and index 11 is delete.
        ArrayList<SetPasswordModel> setPasswordModels = new ArrayList<>();
        Drawable noImage = null;
        for (int i = 1; i <= 9; i++) {
            setPasswordModels.add(new SetPasswordModel(String.valueOf(i), noImage, noImage, false, false, String.valueOf(i)));
        }
        // Only this key passes true as the fifth argument, and both its label and its last value
        // are empty.
        setPasswordModels.add(new SetPasswordModel("", noImage, noImage, false, true, ""));
        setPasswordModels.add(new SetPasswordModel("0", noImage, noImage, false, false, "0"));
        // The label is the translated delete string, while the last argument stays the fixed
        // "BackSpace". So that value does not change with the language.
        setPasswordModels.add(new SetPasswordModel(activity.getString(R.string.delete), noImage, noImage, false, false, "BackSpace"));
        return setPasswordModels;
    }

    public static void ShowCustomToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The prompt first, then the questions to choose from.
     */
    public static ArrayList<String> SequrityQuestionList() {
        // Uses the application context, so the list can be built without an activity. Index 0 is
        // always the prompt, and the real questions start at index 1.
        Context context = AppLockApplication.getAppContext();
        ArrayList<String> questions = new ArrayList<>();
        questions.add(context.getString(R.string.select_your_security_question));
        questions.addAll(Arrays.asList(context.getResources().getStringArray(R.array.security_questions)));
        return questions;
    }

    /**
     * One pattern look for the theme: its line colours and the shared node images.
     */
    public static ArrayList<PatternTheme> GetPatternLockArrayLisy(String themeName) {
        String lineColor;
        // Only the theme name decides the first colour. theme4, theme5 and theme6, compared
        // without case, each get their own. Any other name, including an unsaved one, falls back
        // to the last branch. The other two colours and the four node images are the same for
        // every theme.
        if (themeName.equalsIgnoreCase("theme4")) {
            lineColor = "#FF1E88E5";
        } else if (themeName.equalsIgnoreCase("theme5")) {
            lineColor = "#FF8E24AA";
        } else if (themeName.equalsIgnoreCase("theme6")) {
            lineColor = "#FFF4511E";
        } else {
            lineColor = "#FFFFFFFF";
        }
        // The result is always a list with exactly one entry.
        ArrayList<PatternTheme> patternThemes = new ArrayList<>();
        patternThemes.add(new PatternTheme(lineColor, "#FF43A047", "#FFE53935", R.drawable.pattern_node_correct,
                R.drawable.pattern_node_error, R.drawable.pattern_node_highlight, R.drawable.pattern_node));
        return patternThemes;
    }

    public static boolean isStatAccessPermissionSet(Context context) {
        // Usage access is what LockService needs for queryEvents. Only MODE_ALLOWED counts, so
        // both the default mode and an explicit denial give false.
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean CheckMangeOverlayPermissionCheck(Context context) {
        // Reports whether this app may draw over other apps.
        return Settings.canDrawOverlays(context);
    }

    public static boolean isNotificationServiceRunning(Context context) {
        // The secure setting lists the enabled listener components as one string. A null or empty
        // value gives false; otherwise the check is a substring match on this package name.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName());
    }

    public static boolean openable(PackageManager packageManager, String packageName) {
        // True only when the package has a launch intent.
        return packageManager.getLaunchIntentForPackage(packageName) != null;
    }
}
