/*
 * Runs a loop on the main thread every 500 ms that finds the latest app moved to the front in the
 * last minute of usage events. It acts only if that app is new since the last check, the
 * app_lock_state switch is on and the lock table marks the app locked. It then opens
 * UnlockPatternActivity or UnlockPasswordActivity according to the saved lock type, passing the
 * package name along.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.db.CommLockInfoManager;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.utils.SpUtil;

/**
 * Watches the app in front through the usage events. When an app that is locked in the lock
 * table comes in front, it starts the unlock screen of the lock type over it. This app's own
 * screens are passed over, so an app just unlocked is not asked again until another app has come
 * in front.
 */
public class LockService extends Service {
    /**
     * The polling period in milliseconds. Each check reads up to a minute of events, so a shorter
     * period means more queries.
     */
    private static final long CHECK_INTERVAL = 500;
    /**
     * How far back events are read. If an app came to the front over a minute ago and stayed
     * there, no event is left, getForegroundPackage returns null and nothing happens.
     */
    private static final long EVENT_WINDOW = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommLockInfoManager mLockInfoManager;
    /**
     * The package seen at the last full check. A check stops early while the app in front is still
     * this one.
     */
    private String lastPackage = "";
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            // The runnable reposts itself after each check, so one post from onStartCommand keeps
            // the loop going until onDestroy removes it.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mLockInfoManager = new CommLockInfoManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first stops repeated starts, such as the alarm from BackgroundManager each
        // minute, from running several loops at once.
        handler.removeCallbacks(checkRunnable);
        handler.post(checkRunnable);
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onStartCommand again and restarts the loop.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String getForegroundPackage() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents usageEvents = usageStatsManager.queryEvents(now - EVENT_WINDOW, now + 1);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        // Events come in time order, so the last MOVE_TO_FOREGROUND in the window wins. The result
        // is null if there is none.
        while (usageEvents != null && usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }

    private void checkForegroundApp() {
        String packageName = getForegroundPackage();
        // This app's own package is skipped without updating lastPackage. For example, a locked
        // app comes to the front, lastPackage becomes that app and the unlock screen opens. When
        // the user unlocks and the app returns, it still equals lastPackage and is let through.
        if (packageName == null || packageName.equals(getPackageName()) || packageName.equals(lastPackage)) {
            return;
        }
        // lastPackage is set before the lock checks. So an app that is not locked, or that was
        // seen while locking was off, is not checked again until another app has come to the
        // front.
        lastPackage = packageName;
        if (!SpUtil.getInstance().getBoolean("app_lock_state", false) || !mLockInfoManager.isLockedPackageName(packageName)) {
            return;
        }
        String passwordType = SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE);
        Intent intent;
        if (passwordType.equalsIgnoreCase(getString(R.string.password_type_pattern_lock))) {
            intent = new Intent(this, UnlockPatternActivity.class);
        } else {
            intent = new Intent(this, UnlockPasswordActivity.class);
        }
        intent.putExtra("lock_package_name", packageName);
        // NEW_TASK is required to start an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
