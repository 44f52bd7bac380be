/*
 * Exercises the settings-side flows with a lock already set: switching the lock type between
 * pattern and PIN, themes that change the unlock screen, the vibrate and hide-pattern switches,
 * and the hidden-video list with its player. The @Before method stores a done flag, a PIN and a
 * security question before each test. lockAskedAtLaunch reports which unlock screen the splash
 * starts, which is how the tests observe the stored lock type. Screens are driven with the shared
 * Screens helpers and followed through next, and preferences are read back through
 * SharedPrefrencesData.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault;

import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.drawPattern;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.idleFor;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.next;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.open;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.tapKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.ChangePasswordTypeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.HomeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.SettingActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.ThemeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.VideoUnHideListActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.FirstSetPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.ThemeSetPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.passchangeSetPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.passchangeSetPasswordConfirmActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.passchangeSetPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.playeractivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.SplashActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.tokendata.Glob;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.view.PatternLockView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The test application, used here for system services and for the app's external files
     * directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void lockIsSet() {
        // Runs before each test, so every flow starts from a finished setup; without the done flag
        // the splash goes to FirstActivity instead of asking for an unlock.
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, "In which city were you born?");
    }

    private String lockAskedAtLaunch() {
        SplashActivity splash = open(SplashActivity.class);
        // The splash starts the unlock screen for a result while it is being created, so that
        // screen's class name shows which lock type is stored.
        return shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName();
    }

    private ChangePasswordTypeActivity openChangeType() {
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.tvChangeType).performClick();
        return next(setting, ChangePasswordTypeActivity.class);
    }

    @Test
    public void lockTypeChangesToPatternAndBackToPin() {
        ChangePasswordTypeActivity changeType = openChangeType();
        // Choosing pattern opens the pattern-setting screen; drawing the same nodes twice saves
        // them and returns to the type screen.
        changeType.findViewById(R.id.tvPattern).performClick();
        passchangeSetPatternActivity setPattern = next(changeType, passchangeSetPatternActivity.class);
        drawPattern(setPattern, 1, 5, 9);
        drawPattern(setPattern, 1, 5, 9);
        next(setPattern, ChangePasswordTypeActivity.class);
        // Nodes are stored as a comma-joined string, here "1,5,9", and the launch must now ask for
        // the pattern.
        assertEquals("1,5,9", SharedPrefrencesData.getPasswordPattern(Constant.SETPASSWORD_PATTERN));
        assertEquals(UnlockPatternActivity.class.getName(), lockAskedAtLaunch());

        changeType = openChangeType();
        // Switching back needs the PIN entered twice; the new PIN replaces the old one and the
        // launch asks for a PIN again.
        changeType.findViewById(R.id.tvPin).performClick();
        passchangeSetPasswordActivity setPin = next(changeType, passchangeSetPasswordActivity.class);
        tapKeys(setPin, "2468");
        passchangeSetPasswordConfirmActivity confirm = next(setPin, passchangeSetPasswordConfirmActivity.class);
        tapKeys(confirm, "2468");
        next(confirm, ChangePasswordTypeActivity.class);
        assertEquals("2 4 6 8", SharedPrefrencesData.getPassword(Constant.SETPASSWORD));
        assertEquals(UnlockPasswordActivity.class.getName(), lockAskedAtLaunch());
    }

    @Test
    public void aTypeChangeThatComesBackNotDoneChangesNothing() {
        // The type is set to PIN here, so the final check shows that it stayed PIN.
        SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, "PIN");
        ChangePasswordTypeActivity changeType = openChangeType();
        changeType.findViewById(R.id.tvPattern).performClick();
        passchangeSetPatternActivity setPattern = next(changeType, passchangeSetPatternActivity.class);
        drawPattern(setPattern, 1, 5, 9);
        // Cancel after a single drawing, before any confirm, returns to the type screen without
        // completing, so the lock type must not change.
        setPattern.findViewById(R.id.tvCancel).performClick();
        next(setPattern, ChangePasswordTypeActivity.class);
        assertEquals(UnlockPasswordActivity.class.getName(), lockAskedAtLaunch());
    }

    @Test
    public void pinThemeChangesTheUnlockScreenAndAnUnfinishedPatternThemeIsNotUsed() {
        ThemeActivity theme = open(ThemeActivity.class);
        // Choosing theme2 takes effect at once with no setup screen, and the PIN unlock screen
        // then shows that theme's background.
        theme.findViewById(R.id.ivTheme2).performClick();
        assertEquals("theme2", Constant.getThemeName());
        UnlockPasswordActivity unlock = open(UnlockPasswordActivity.class);
        assertEquals(R.drawable.theme2, shadowOf(((ImageView) unlock.findViewById(R.id.ivPinBg)).getDrawable()).getCreatedFromResId());
        // A tapped digit fills the first dot with the theme's own fill drawable.
        tapKeys(unlock, "1");
        assertEquals(R.drawable.ic_password_fill_theme_two,
                shadowOf(((ImageView) unlock.findViewById(R.id.ivFirst)).getDrawable()).getCreatedFromResId());

        // ivTheme6 opens ThemeSetPatternActivity first; backing out before drawing must keep
        // theme2 and the PIN type.
        theme.findViewById(R.id.ivTheme6).performClick();
        ThemeSetPatternActivity setPattern = next(theme, ThemeSetPatternActivity.class);
        setPattern.onBackPressed();
        next(setPattern, ThemeActivity.class);
        assertEquals("theme2", Constant.getThemeName());
        assertEquals("PIN", SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE));
    }

    @Test
    public void vibrateSettingMakesKeyTapsVibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        tapKeys(open(FirstSetPasswordActivity.class), "1");
        // With the switch untouched, a key tap must not vibrate.
        assertFalse(shadowOf(vibrator).isVibrating());

        SettingActivity setting = open(SettingActivity.class);
        // Clicking the switch turns vibration on; a key tap must then vibrate for 200 ms.
        setting.findViewById(R.id.swVibrate).performClick();
        tapKeys(open(FirstSetPasswordActivity.class), "1");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void hidePatternSettingDrawsTheLinesTransparent() {
        PatternLockView shown = open(UnlockPatternActivity.class).findViewById(R.id.PatternLock);
        // Without the setting, the pattern line is drawn in a colour that is not transparent.
        assertNotEquals(Color.TRANSPARENT, shown.lineColor);

        SettingActivity setting = open(SettingActivity.class);
        // With hide pattern on, both the normal and the error line colours must be transparent, so
        // no trail shows while drawing.
        setting.findViewById(R.id.swHidePattern).performClick();
        PatternLockView hidden = open(UnlockPatternActivity.class).findViewById(R.id.PatternLock);
        assertEquals(Color.TRANSPARENT, hidden.lineColor);
        assertEquals(Color.TRANSPARENT, hidden.lineErrorColor);
    }

    @Test
    public void hiddenVideosAreListedPlayedAndLeadBackToTheList() throws Exception {
        VideoUnHideListActivity empty = open(VideoUnHideListActivity.class);
        // No video files exist yet, so the list must show its empty text.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvEmpty).getVisibility());

        // Empty files in the app's external Movies directory are enough to be listed; playback is
        // faked through ShadowMediaPlayer below.
        File movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            new FileOutputStream(new File(movies, name)).close();
        }
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.tvVideo).performClick();
        VideoUnHideListActivity list = next(home, VideoUnHideListActivity.class);
        ListView videos = list.findViewById(R.id.lvVideo);
        assertEquals(2, videos.getCount());
        assertEquals(View.GONE, list.findViewById(R.id.tvEmpty).getVisibility());

        Uri second = Uri.fromFile(new File(movies, "b.mp4"));
        // Registers media info with a 1000 ms duration and no preparation delay for b.mp4, so the
        // shadow player can prepare and play that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, second), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Clicking row 1 must store the second file's URI in Glob.videoURI before the player
        // screen is started.
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        assertEquals(second, Glob.videoURI);
        playeractivity player = next(list, playeractivity.class);
        // 1100 ms runs past the 1000 ms clip, so playback completes and the player must return to
        // the list and finish.
        idleFor(1100);
        next(player, VideoUnHideListActivity.class);
        assertTrue(player.isFinishing());

        // A one-slot array lets the lambda hand back the shadow of the media player that the next
        // player screen creates.
        ShadowMediaPlayer[] playing = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> playing[0] = shadow);
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        // The activity is built with a controller instead of open, so the test can drive pause,
        // resume and destroy itself.
        ActivityController<playeractivity> again = Robolectric.buildActivity(playeractivity.class, shadowOf(list).getNextStartedActivity()).setup();
        again.pause();
        // Pausing the activity must pause playback, and resuming it must start playback again.
        assertEquals(ShadowMediaPlayer.State.PAUSED, playing[0].getState());
        again.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, playing[0].getState());
        again.pause().stop().destroy();
        // Tearing the activity down must release the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, playing[0].getState());
    }
}
