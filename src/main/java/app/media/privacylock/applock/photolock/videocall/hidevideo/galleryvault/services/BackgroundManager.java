/*
 * Keeps LockService going. startService starts it once, and startAlarmManager schedules a
 * repeating alarm that sends the start intent again, which reruns LockService.onStartCommand. The
 * single instance stores the application context given to init. init must run before any other
 * method, because they all use that context.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts LockService and keeps an alarm that starts it again if the system stops it.
 */
public class BackgroundManager {
    /**
     * One minute in milliseconds, used as both the first delay and the repeat period.
     */
    private static final int ALARM_INTERVAL = 60 * 1000;
    private static BackgroundManager instance;
    private Context context;

    public static BackgroundManager getInstance() {
        if (instance == null) {
            instance = new BackgroundManager();
        }
        return instance;
    }

    public BackgroundManager init(Context context) {
        // The application context is kept, so the singleton holds on to no activity.
        this.context = context.getApplicationContext();
        return this;
    }

    @SuppressWarnings("deprecation")
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by class name only, and returns true as soon as one running service has that
        // name.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startService(Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public void startAlarmManager() {
        // Request code 0 and the same intent give the same PendingIntent each time, so calling
        // this again replaces the alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, LockService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed realtime keeps counting during sleep, and the wakeup type wakes the device to
        // deliver the alarm. The first start comes one minute from now, then every minute after.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ALARM_INTERVAL,
                ALARM_INTERVAL, pendingIntent);
    }
}
