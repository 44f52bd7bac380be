/*
 * Keeps app-wide state for the lock feature: it sets up MultiDex, the Foreground tracker and
 * SpUtil, and keeps a list of open BaseActivity screens that register through doForCreate and
 * doForFinish. Foreground calls onBecameForeground when the app returns to the front. If
 * Constant.LockScreenShowPermission is false, a password has been saved and a non-unlock screen is
 * tracked, it starts the unlock screen that matches the stored lock type. clearAllActivity uses
 * the same list to close every tracked screen except the two unlock screens.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.utils.SpUtil;

import com.sjl.foreground.Foreground;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class AppLockApplication extends LitePalApplication implements Foreground.Listener {
    /**
     * Set in both the constructor and onCreate, so getAppContext and getApp return this instance
     * as soon as it exists.
     */
    public static AppLockApplication application;
    /**
     * Created in onCreate, so doForCreate, doForFinish and the lookups over it depend on onCreate
     * having run first.
     */
    private static List<BaseActivity> activityList;
    private Foreground.Binding listenerBinding;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before onCreate, so classes held in
        // secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Log.e("AppLockApplication==>", "Yes");

        // The builder has no detections enabled, so this installs a VM policy that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Foreground.init must come before Foreground.get().
        Foreground.init(this);
        listenerBinding = Foreground.get().addListener(this);
        SpUtil.getInstance().init(application);
        activityList = new ArrayList<BaseActivity>();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public AppLockApplication() {
        application = this;
    }

    /**
     * If no instance is stored, one is built with the constructor, and the constructor stores it
     * in application.
     */
    public static Context getAppContext() {
        if (application == null)
            application = new AppLockApplication();
        return AppLockApplication.application;
    }

    public static AppLockApplication getApp() {
        if (application == null)
            application = new AppLockApplication();
        return AppLockApplication.application;
    }

    public void doForCreate(BaseActivity baseActivity) {
        activityList.add(baseActivity);
    }

    public void doForFinish(BaseActivity baseActivity) {
        activityList.remove(baseActivity);
    }

    /**
     * Calls clear() on each tracked screen except unlock screens, then empties the whole list, so
     * unlock screens stop being tracked without being cleared. An exception in the loop is
     * printed, and the list is then left as it was.
     */
    public void clearAllActivity() {
        try {
            for (BaseActivity baseActivity : activityList) {
                if (baseActivity != null && !clearAllWhiteList(baseActivity) && !clearAllWhiteListPattern(baseActivity)) {
                    baseActivity.clear();
                }
            }
            activityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean clearAllWhiteList(BaseActivity basicActivity) {
        return basicActivity instanceof UnlockPasswordActivity;
    }

    private boolean clearAllWhiteListPattern(BaseActivity basicActivity) {
        return basicActivity instanceof UnlockPatternActivity;
    }

    /**
     * Returns true as soon as one tracked screen is not an unlock screen. An empty list returns
     * false, and so does a list holding only UnlockPatternActivity, so no second unlock screen is
     * stacked on one already showing.
     */
    private boolean hasOpenScreen() {
        for (BaseActivity baseActivity : activityList) {
            if (!clearAllWhiteList(baseActivity) && !clearAllWhiteListPattern(baseActivity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBecameForeground() {

        Log.e("QQQQQ","onBecameForeground");
        // When the flag is true, the lock is skipped and only logged.
        if (!Constant.LockScreenShowPermission) {
            Log.e("PermissionEnable", "" + Constant.LockScreenShowPermission);
            Intent intent = null;
            // The unlock screen is started only when one of the app's own screens, other than an
            // unlock screen, comes back to the front. The splash asks for the lock itself.
            if(hasOpenScreen()) {
                // No unlock screen is started unless the stored SETPASSWORD_DONE value is "Done"
                // (case ignored).
                if (SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE).equalsIgnoreCase("Done")) {
                    String PasswordType = SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE);
                    Log.e("PasswordType=", PasswordType);
                    // Pick the unlock screen matching the configured lock type
                    if (PasswordType.equalsIgnoreCase(getString(R.string.password_type_pin_lock))) {
                        intent = new Intent(AppLockApplication.this, UnlockPasswordActivity.class);
                    } else if (PasswordType.equalsIgnoreCase(getString(R.string.password_type_pattern_lock))) {
                        intent = new Intent(AppLockApplication.this, UnlockPatternActivity.class);
                    }
                    // intent stays null when the stored type matches neither lock-type string, and
                    // then nothing is started.
                    if (intent != null) {
                        Log.e("QQQQQ","lock_package_name");
                        intent.putExtra("lock_package_name", BuildConfig.APPLICATION_ID);
                        intent.putExtra("lock_from", "lock_from_finish");
                        // Starting an activity from an Application context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        } else {
            Log.e("PermissionEnable", "" + Constant.LockScreenShowPermission);
        }
    }

    @Override
    public void onBecameBackground() {
        // Only logs. Locking is decided entirely in onBecameForeground.
        Log.e("QQQQQ","onBecameBackground");
    }

}
