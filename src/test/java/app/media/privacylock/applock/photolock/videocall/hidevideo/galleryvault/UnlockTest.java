/*
 * Checks the unlock screens and the flows that reach them: PIN and pattern unlock against stored
 * values, recovery of a forgotten PIN through the security answer, and setting a pattern theme.
 * Stored values are written through SharedPrefrencesData, and input comes from tapKeys and
 * drawPattern. A successful unlock is seen as RESULT_OK with the activity finishing. answerForgot
 * and findEditText drive the forgot dialog, whose answer field is found by walking its view tree.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault;

import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.drawPattern;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.idle;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.next;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.open;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.tapKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.SettingActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.ThemeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.ThemeSetPatternActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.forgotSetPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.forgotSetPasswordConfirmActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    @Test
    public void pinUnlocksOnlyWithTheStoredPin() {
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        UnlockPasswordActivity unlock = open(UnlockPasswordActivity.class);
        // A wrong fourth digit toasts the mismatch and keeps the screen open; the next tapKeys
        // shows the keypad accepts a fresh try right away.
        tapKeys(unlock, "1235");
        assertEquals(unlock.getString(R.string.passcode_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        tapKeys(unlock, "1234");
        // The right PIN sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void patternUnlocksOnlyWithTheStoredNodes() {
        SharedPrefrencesData.SetPasswordPattern(Constant.SETPASSWORD_PATTERN, "1,2,3,6");
        UnlockPatternActivity unlock = open(UnlockPatternActivity.class);
        // A drawing that is only the start of the stored nodes still fails; only the full 1,2,3,6
        // sequence unlocks.
        drawPattern(unlock, 1, 2, 3);
        assertEquals(unlock.getString(R.string.pattern_dont_match), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        drawPattern(unlock, 1, 2, 3, 6);
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertTrue(unlock.isFinishing());
    }

    private static void answerForgot(UnlockPasswordActivity unlock, String answer) {
        // Opens the dialog, types the answer and presses the positive button, idling after the
        // click and after the press so the dialog is shown and its handler has run before the test
        // reads toasts or started screens.
        unlock.findViewById(R.id.tvForgot).performClick();
        idle();
        // Each call reads the most recently shown dialog, which is the one this click opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(answer);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null when there is
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText editText = findEditText(((ViewGroup) view).getChildAt(i));
            if (editText != null) {
                return editText;
            }
        }
        return null;
    }

    @Test
    public void forgotPinNeedsTheSecurityAnswerThenSetsANewPin() {
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, "What is your favourite food?");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, "Rice");
        UnlockPasswordActivity unlock = open(UnlockPasswordActivity.class);
        // An empty answer toasts please_enter_sequrity, a wrong one toasts wrong_answer, and
        // "rice" matches the stored "Rice", so the check ignores case.
        answerForgot(unlock, "");
        assertEquals(unlock.getString(R.string.please_enter_sequrity), ShadowToast.getTextOfLatestToast());
        answerForgot(unlock, "Bread");
        assertEquals(unlock.getString(R.string.wrong_answer), ShadowToast.getTextOfLatestToast());
        answerForgot(unlock, "rice");

        // The right answer starts the forgot set-PIN screen; the new PIN is entered twice and the
        // flow ends on SettingActivity.
        forgotSetPasswordActivity setPin = next(unlock, forgotSetPasswordActivity.class);
        tapKeys(setPin, "4321");
        forgotSetPasswordConfirmActivity confirm = next(setPin, forgotSetPasswordConfirmActivity.class);
        tapKeys(confirm, "4321");
        next(confirm, SettingActivity.class);
        assertEquals("4 3 2 1", SharedPrefrencesData.getPassword(Constant.SETPASSWORD));
    }

    @Test
    public void patternThemeIsDrawnTwiceAndSavedAsCommaJoinedNodes() {
        ThemeActivity theme = open(ThemeActivity.class);
        theme.findViewById(R.id.ivTheme5).performClick();
        ThemeSetPatternActivity setPattern = next(theme, ThemeSetPatternActivity.class);
        drawPattern(setPattern, 1, 2, 5, 6);
        // The first drawing is kept, and the status asks for it to be drawn again.
        assertEquals(setPattern.getString(R.string.pattern_draw_to_confirm), setPattern.tvPatternStatus.getText().toString());
        drawPattern(setPattern, 4, 5, 6);
        // A different second drawing shows the mismatch and saves nothing, so the pattern reads
        // back as an empty string.
        assertEquals(setPattern.getString(R.string.pattern_dont_match), setPattern.tvPatternStatus.getText().toString());
        assertEquals("", SharedPrefrencesData.getPasswordPattern(Constant.SETPASSWORD_PATTERN));
        // Drawing the first pattern again saves it at once, so the first drawing is kept across a
        // failed confirm.
        drawPattern(setPattern, 1, 2, 5, 6);
        assertEquals("1,2,5,6", SharedPrefrencesData.getPasswordPattern(Constant.SETPASSWORD_PATTERN));
        // No log message may be exactly one of the drawn node numbers.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(Arrays.asList("1", "2", "5", "6").contains(log.msg));
        }

        // After saving, the screen returns to ThemeActivity with theme5 chosen and the lock type
        // switched to Pattern.
        next(setPattern, ThemeActivity.class);
        assertEquals("theme5", Constant.getThemeName());
        assertEquals("Pattern", SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE));
    }
}
