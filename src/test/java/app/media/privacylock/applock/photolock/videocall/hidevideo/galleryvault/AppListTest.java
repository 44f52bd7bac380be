/*
 * Robolectric tests for the app-lock flow. Fake launcher apps are installed through the shadow
 * PackageManager, and the lock table and preferences are checked directly. A switch to another app
 * is faked as a usage event that LockService reacts to. openAppList runs AsyncTask work inline and
 * lets timed work settle, so the list is filled before any assertion. waitUntil polls for results
 * that need more than one idle pass.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault;

import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.idle;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.idleFor;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.next;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.AppLockActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.HomeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.TopApplicationListActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.db.CommLockInfoManager;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.TopappPermissionActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.modelapplock.CommLockInfo;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.services.LockService;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.FirstActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.SplashActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.utils.SpUtil;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    /**
     * Package names for the fake apps; only apps added through install exist for package queries.
     */
    private static final String MAIL = "com.example.mail", MAPS = "com.example.maps", NOTES = "com.example.notes";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers a package with a plain label and an icon, plus a .Main activity with a
     * MAIN/LAUNCHER filter. Both launcherApps and the app list can then find it.
     */
    private void install(String packageName, String label) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Removes the launcher activity as well as the package, so launcher queries stop returning it.
     */
    private void uninstall(String packageName) {
        shadowOf(context.getPackageManager()).removeActivity(new ComponentName(packageName, packageName + ".Main"));
        shadowOf(context.getPackageManager()).removePackage(packageName);
    }

    /**
     * Tries up to 200 rounds of idle plus a 10 ms sleep, about two seconds in all. If the
     * condition never holds, the final assertion fails the test.
     */
    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<ResolveInfo> launcherApps() {
        return context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
    }

    private AppLockActivity openAppList() {
        // AsyncTask work runs inline on the calling thread, so loading finishes inside the click
        // instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.tvAppLock).performClick();
        AppLockActivity appLock = next(home, AppLockActivity.class);
        // Advances the clock by 1.5 s so delayed work can run before the list is read. Each call
        // opens a fresh HomeActivity and a fresh list.
        idleFor(1500);
        return appLock;
    }

    private static String rowLabel(AppLockActivity appLock, int position) {
        RecyclerView rows = appLock.findViewById(R.id.rvAppLock);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // works only for rows on screen.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvAppName)).getText().toString();
    }

    private void setUsageAccess(int mode) {
        // Sets this app's usage-stats op for its own uid, which the first permission page waits
        // for in the first test.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void topAppsBecomePendingLocksAndPermissionPagesAdvanceWhenGranted() {
        // MODE_DEFAULT counts as not granted, so the usage-access page must stay put until the
        // mode is set to allowed.
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        install(MAIL, "Mail");
        install(MAPS, "Maps");
        TopApplicationListActivity topApps = open(TopApplicationListActivity.class);
        ListView list = topApps.findViewById(R.id.lvTopApp);
        assertEquals(2, list.getCount());
        // Checks only the second row, Maps. Next then stores each checked package as a pending
        // lock under its own name, and an unchecked package reads back as empty.
        list.setItemChecked(1, true);
        topApps.findViewById(R.id.tvNext).performClick();
        assertEquals(MAPS, SharedPrefrencesData.GetTopAppLock(MAPS));
        assertEquals("", SharedPrefrencesData.GetTopAppLock(MAIL));

        TopappPermissionActivity permission = next(topApps, TopappPermissionActivity.class);
        ViewPager pages = permission.findViewById(R.id.vpPermission);
        // Opened from the top-app list, the pager has two pages: usage access, then drawing over
        // other apps.
        assertEquals(2, pages.getAdapter().getCount());
        permission.findViewById(R.id.tvAllowPermission).performClick();
        Intent usageSettings = shadowOf(permission).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usageSettings.getAction());
        // A cancelled return while access is still missing keeps page 0.
        permission.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(0, pages.getCurrentItem());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // With the op allowed, the return from settings moves the pager on to page 1.
        permission.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(1, pages.getCurrentItem());
        permission.findViewById(R.id.tvAllowPermission).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(permission).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Request code 1234 is the overlay return. With overlays allowed, the flow goes back to
        // the top-app list and stores "Done" under IS_CLICK_TOP_APP. Next there then opens the app
        // list.
        permission.onActivityResult(1234, Activity.RESULT_OK, null);

        TopApplicationListActivity again = next(permission, TopApplicationListActivity.class);
        assertEquals("Done", SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP));
        again.findViewById(R.id.tvNext).performClick();
        next(again, AppLockActivity.class);
    }

    @Test
    public void leavingThePermissionPagesUngrantedGoesBackToFirstActivity() {
        // The TopApplication extra marks the pages as reached from the top-app list. Backing out
        // without any grant returns to FirstActivity and leaves IS_CLICK_TOP_APP empty.
        TopappPermissionActivity permission = open(TopappPermissionActivity.class,
                new Intent().putExtra(Constant.INTENT_CHECk_FROM, "TopApplication"));
        permission.onBackPressed();
        next(permission, FirstActivity.class);
        assertEquals("", SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP));

        TopappPermissionActivity notification = open(TopappPermissionActivity.class);
        // Opened without that extra, the pager holds a single page.
        assertEquals(1, ((ViewPager) notification.findViewById(R.id.vpPermission)).getAdapter().getCount());
    }

    @Test
    public void appListLocksAppsSearchesAndAppliesPendingLocks() {
        install(MAIL, "Mail");
        install(MAPS, "Maps");
        // A pending lock stored before the list opens is written to the lock table on load, and
        // then cleared.
        SharedPrefrencesData.SetTopAppLock(MAPS, MAPS);
        AppLockActivity appLock = openAppList();
        CommLockInfoManager table = new CommLockInfoManager(context);
        RecyclerView rows = appLock.findViewById(R.id.rvAppLock);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is Mail. Each tap on a row toggles that app's lock, and locking shows a toast of
        // locked_message followed by the label.
        assertEquals("Mail", rowLabel(appLock, 0));
        assertTrue(table.isLockedPackageName(MAPS));
        assertEquals("", SharedPrefrencesData.GetTopAppLock(MAPS));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(table.isLockedPackageName(MAIL));
        assertEquals(appLock.getString(R.string.locked_message) + "Mail", ShadowToast.getTextOfLatestToast());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(table.isLockedPackageName(MAIL));

        // With Mail unlocked and Maps locked, the first tap on the lock-all button unlocks Maps
        // and the second locks both.
        appLock.findViewById(R.id.ivLockAllApp).performClick();
        assertFalse(table.isLockedPackageName(MAPS));
        appLock.findViewById(R.id.ivLockAllApp).performClick();
        assertTrue(table.isLockedPackageName(MAIL) && table.isLockedPackageName(MAPS));

        appLock.findViewById(R.id.ivSearchApp).performClick();
        ((EditText) appLock.findViewById(R.id.edtSearch)).setText("ail");
        // "ail" matches Mail but not Maps, leaving one row. waitUntil is used because one idle
        // pass may not finish the filtering.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        ((EditText) appLock.findViewById(R.id.edtSearch)).setText("zzz");
        // A query with no match shows the empty view and hides the list.
        waitUntil(() -> appLock.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());

        // The first back only closes the search bar; the second leaves for HomeActivity.
        appLock.onBackPressed();
        assertEquals(View.GONE, appLock.findViewById(R.id.llSearchView).getVisibility());
        appLock.onBackPressed();
        next(appLock, HomeActivity.class);
    }

    @Test
    public void appListFollowsInstalledAppsAndKeepsLockStates() {
        install(MAIL, "Mail");
        install(MAPS, "Maps");
        openAppList();
        // Mail is locked straight in the table between openings, to check that a reload keeps lock
        // states.
        new CommLockInfoManager(context).lockCommApplication(MAIL);

        install(NOTES, "Notes");
        // A newly installed app gets a row and a table entry on the next opening, here the third
        // row, and Mail's lock is kept.
        assertEquals("Notes", rowLabel(openAppList(), 2));
        CommLockInfoManager table = new CommLockInfoManager(context);
        assertTrue(table.isLockedPackageName(MAIL));
        assertEquals(3, table.getAllCommLockInfos().size());

        uninstall(MAPS);
        uninstall(NOTES);
        AppLockActivity appLock = openAppList();
        // Uninstalled apps are dropped from both the table and the list on the next opening.
        assertEquals(1, table.getAllCommLockInfos().size());
        assertEquals(1, ((RecyclerView) appLock.findViewById(R.id.rvAppLock)).getAdapter().getItemCount());

        uninstall(MAIL);
        install(NOTES, "Notes");
        // Once the other apps are gone, a newly installed app becomes row 0.
        assertEquals("Notes", rowLabel(openAppList(), 0));
    }

    @Test
    public void lockTableKeepsLockStatesAndRefusesGonePackages() throws Exception {
        install(MAIL, "Mail");
        CommLockInfoManager table = new CommLockInfoManager(context);
        // Filling the table a second time from the same launcher list keeps the existing lock.
        table.instanceCommLockInfoTable(launcherApps());
        table.lockCommApplication(MAIL);
        table.instanceCommLockInfoTable(launcherApps());
        assertTrue(table.isLockedPackageName(MAIL));

        // The list is captured before uninstalling, so it still names Mail after the package is
        // gone. Filling the table from it then throws NameNotFoundException.
        List<ResolveInfo> apps = launcherApps();
        uninstall(MAIL);
        try {
            table.instanceCommLockInfoTable(apps);
            fail();
        } catch (PackageManager.NameNotFoundException expected) {
        }
        // Deleting Mail's entry removes the row, so Mail no longer reads as locked.
        table.deleteCommLockInfoTable(java.util.Collections.singletonList(new CommLockInfo(MAIL, true, false)));
        assertFalse(table.isLockedPackageName(MAIL));
    }

    private void bringToFront(String packageName) {
        UsageStatsManager usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Adds a MOVE_TO_FOREGROUND usage event at the current time, then advances the clock 600
        // ms so LockService's scheduled work can see it.
        shadowOf(usageStats).addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        idleFor(600);
    }

    private LockService lockMailAndStartLockService() throws Exception {
        install(MAIL, "Mail");
        CommLockInfoManager table = new CommLockInfoManager(context);
        table.instanceCommLockInfoTable(launcherApps());
        table.lockCommApplication(MAIL);
        // Switches the app lock on under the app_lock_state key before the service starts.
        SpUtil.getInstance().putBoolean("app_lock_state", true);
        // Creates the service and delivers one start command with start id 1.
        return Robolectric.buildService(LockService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void lockServiceShowsTheUnlockScreenOverALockedApp() throws Exception {
        install(MAPS, "Maps");
        LockService service = lockMailAndStartLockService();

        bringToFront(MAIL);
        Intent unlock = shadowOf(service).getNextStartedActivity();
        assertEquals(UnlockPasswordActivity.class.getName(), unlock.getComponent().getClassName());
        // The unlock intent names the covered app in the lock_package_name extra. With no lock
        // type stored, the password screen is chosen.
        assertEquals(MAIL, unlock.getStringExtra("lock_package_name"));

        bringToFront(context.getPackageName());
        bringToFront(MAIL);
        bringToFront(MAPS);
        // Coming back to Mail from this app's own package, or moving to the unlocked Maps, starts
        // no further unlock screen.
        assertNull(shadowOf(service).getNextStartedActivity());

        SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, "Pattern");
        bringToFront(MAIL);
        // Coming back to Mail from Maps asks again, and a stored Pattern lock type selects the
        // pattern screen.
        assertEquals(UnlockPatternActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheUnlockScreenClosesTheAppOrKeepsTheLockedAppCovered() throws Exception {
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the password done, SplashActivity starts an unlock screen for the app itself. Back
        // on that screen finishes it without opening anything.
        UnlockPasswordActivity ownLock = open(UnlockPasswordActivity.class, shadowOf(splash).getNextStartedActivity());
        ownLock.onBackPressed();
        assertTrue(ownLock.isFinishing());
        assertNull(shadowOf(ownLock).getNextStartedActivity());

        SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, "Pattern");
        LockService service = lockMailAndStartLockService();
        bringToFront(MAIL);
        UnlockPatternActivity overMail = open(UnlockPatternActivity.class, shadowOf(service).getNextStartedActivity());
        overMail.onBackPressed();
        // On an unlock screen the service opened over Mail, back starts the home screen and
        // finishes, so Mail stays covered.
        assertTrue(shadowOf(overMail).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(overMail.isFinishing());
        bringToFront("com.example.home");
        bringToFront(MAIL);
        // Leaving Mail for the home screen and then returning asks for the lock again.
        assertEquals(MAIL, shadowOf(service).getNextStartedActivity().getStringExtra("lock_package_name"));
    }
}
