/*
 * Robolectric tests for the exit screen, its three link adapters, the application's foreground and
 * background callbacks, and the lock shown when the app returns to the front. The adapters are
 * driven without a RecyclerView through bind. Activities started at each step are read back from
 * the shadows to check where that step leads.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault;

import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.next;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.HomeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.SettingActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.ThankyouActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.adapter.BackAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.adapter.PopularAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.adapter.SplashAppAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void exitScreenOkClosesTheAppAndBackIsIgnored() {
        HomeActivity home = open(HomeActivity.class);
        // Back on HomeActivity opens ThankyouActivity. Back there is ignored, and only the ok
        // button finishes it.
        home.onBackPressed();
        ThankyouActivity thankyou = next(home, ThankyouActivity.class);
        thankyou.onBackPressed();
        assertFalse(thankyou.isFinishing());
        thankyou.findViewById(R.id.ok_btn).performClick();
        assertTrue(thankyou.isFinishing());
    }

    @Test
    public void exitAdaptersShowAppsAndOpenTheirLinks() {
        Activity activity = open(ThankyouActivity.class);
        // startActivity now fails for any intent that nothing resolves, so only the market link
        // registered below can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        String link = "market://details?id=com.example.mail";
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
        // Row 0 opens through the registered store activity. Nothing handles row 1, so its click
        // falls back to a toast.
        ArrayList<String> links = new ArrayList<>(Arrays.asList(link, "nothing://opens/this"));
        ArrayList<String> icons = new ArrayList<>(Arrays.asList("icon1.png", "icon2.png"));
        ArrayList<String> names = new ArrayList<>(Arrays.asList("Mail", "Nothing"));
        // BackAdapter takes icons before links, unlike the other two adapters.
        RecyclerView.Adapter<?>[] adapters = {new SplashAppAdapter(activity, links, icons, names),
                new PopularAdapter(activity, links, icons, names), new BackAdapter(activity, icons, links, names)};
        for (RecyclerView.Adapter<?> adapter : adapters) {
            assertEquals(2, adapter.getItemCount());
            for (int position = 0; position < 2; position++) {
                RecyclerView.ViewHolder holder = bind(adapter, new FrameLayout(activity), position);
                // Each bound row shows its name, and its image view ends up holding a drawable.
                assertEquals(names.get(position), ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
                assertNotNull(((ImageView) holder.itemView.findViewById(R.id.img_thumbnail)).getDrawable());
                holder.itemView.performClick();
            }
            // The started intent carries row 0's link, while row 1 leaves only the missing-store
            // toast. The toast is cleared before the next adapter.
            assertEquals(Uri.parse(link), shadowOf(activity).getNextStartedActivity().getData());
            assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /**
     * Creates and binds one holder directly, with no RecyclerView and no layout pass. Raw types
     * let one helper take every adapter.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, FrameLayout parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void applicationHearsForegroundAndBackgroundAndKeepsOpenScreens() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The application logs onBecameForeground under tag QQQQQ when the first screen starts,
        // and onBecameBackground when that screen stops.
        assertEquals("onBecameForeground", ShadowLog.getLogsForTag("QQQQQ").get(0).msg);
        home.pause().stop();
        assertEquals("onBecameBackground", ShadowLog.getLogsForTag("QQQQQ").get(1).msg);

        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        setting.pause().stop().destroy();
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class).setup().get();
        // clearAllActivity finishes the stopped HomeActivity but leaves UnlockPatternActivity
        // running. SettingActivity was destroyed before the call.
        AppLockApplication.getApp().clearAllActivity();
        assertTrue(home.get().isFinishing());
        assertFalse(unlock.isFinishing());
    }

    @Test
    public void appComingBackToTheFrontAsksForTheLockOnce() {
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // An unlock screen going to the background starts nothing, even with a password set.
        Robolectric.buildActivity(UnlockPasswordActivity.class).setup().pause().stop();
        assertNull(application.getNextStartedActivity());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Drains whatever starting HomeActivity launched, so the next read sees only what the
        // restart starts.
        application.getNextStartedActivity();
        home.pause().stop().restart().resume();
        // Stopping and restarting HomeActivity brings up UnlockPasswordActivity with lock_from set
        // to lock_from_finish.
        Intent unlock = application.getNextStartedActivity();
        assertEquals(UnlockPasswordActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("lock_from_finish", unlock.getStringExtra("lock_from"));
    }
}
