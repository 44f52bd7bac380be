/*
 * Checks how the launch screen routes. With no lock stored, SplashActivity waits about five
 * seconds of main-looper time, then starts FirstActivity and finishes. With a lock stored, it
 * starts the unlock screen for the stored type for a result, and it moves on only after an OK
 * result. Each test stores any preferences through SharedPrefrencesData before setup, because the
 * routing is decided while the activity is created. It then advances the paused main looper by
 * fixed amounts and reads the started intents from the activity's shadow.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.FirstActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void noLockOpensFirstActivityAfterFiveSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 4900 ms is just under the delay, so nothing may have started yet; the next 200 ms take
        // the clock past five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lockSetAsksTheUnlockScreenOfItsTypeAndOnlyARightUnlockGoesOn() {
        // A stored done flag plus the "Pattern" type must lead to UnlockPatternActivity instead of
        // the timed path to FirstActivity.
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, "Pattern");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult unlock = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        // receiveResult below finds this request by its intent, so the results it delivers carry
        // request code 50.
        assertEquals(50, unlock.requestCode);
        // A start for result is also recorded as a plain start; popping it here keeps it from
        // being taken for a start caused by the results below.
        shadowOf(splash).getNextStartedActivity();

        // A cancelled unlock must start nothing, even after six seconds, which is longer than the
        // five-second launch delay.
        shadowOf(splash).receiveResult(unlock.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Only RESULT_OK moves on to FirstActivity; six seconds also covers the launch delay in
        // case the splash waits again before that start.
        shadowOf(splash).receiveResult(unlock.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinIsTheLockTypeWhenNoneWasStored() {
        // No LOCK_TYPE is stored, so the splash must fall back to the PIN unlock screen.
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "done");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(UnlockPasswordActivity.class.getName(),
                shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
