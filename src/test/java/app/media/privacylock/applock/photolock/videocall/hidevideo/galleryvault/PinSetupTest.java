/*
 * Walks the PIN setup screens end to end with the Screens helpers: first-run setup from
 * FirstActivity, keypad rules, backing out, changing the PIN from settings, and changing the
 * security question. Each step clicks a view or taps the keypad, then calls next to check which
 * activity was started and to open it with that same intent. The tests therefore follow the chain
 * of intents the app itself issues. Results are read back through SharedPrefrencesData and the
 * latest toast. A PIN is stored as its digits separated by single spaces.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault;

import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.idleFor;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.next;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.open;
import static app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.Screens.tapKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.SetPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.SettingActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.TopApplicationListActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.FirstSecurityQuestionActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.FirstSetPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.FirstSetPasswordConfirmActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.changeSecurityQuestionActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinSetupTest {

    @Test
    public void firstPinSetupConfirmsThePinThenAsksTheSecurityQuestion() {
        FirstActivity first = open(FirstActivity.class);
        first.findViewById(R.id.tvStart).performClick();
        FirstSetPasswordActivity setPin = next(first, FirstSetPasswordActivity.class);
        // Four digits are enough to move on; no separate confirm key is tapped.
        tapKeys(setPin, "1234");
        FirstSetPasswordConfirmActivity confirm = next(setPin, FirstSetPasswordConfirmActivity.class);

        // The fourth digit does not match, so the confirm screen must toast the mismatch;
        // idleFor(200) runs main-looper work queued in that time before the toast is read.
        tapKeys(confirm, "1235");
        idleFor(200);
        assertEquals(confirm.getString(R.string.passcode_not_match), ShadowToast.getTextOfLatestToast());
        // The entered dots must be cleared after a mismatch, so the next taps start a fresh entry.
        assertEquals("", confirm.tvFillPin.getText().toString());
        // The fifth tap lands after four matching digits, which checks that a key past the fourth
        // does not block the move to the question screen.
        tapKeys(confirm, "12345");
        // No log line may contain the spaced PIN.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg.contains("1 2 3 4"));
        }
        FirstSecurityQuestionActivity question = next(confirm, FirstSecurityQuestionActivity.class);

        // Only the question is filled in; submitting without an answer must toast and leave the
        // done flag unset, so setup is not marked complete.
        question.tvSequrityQuestion.setText("In which city were you born?");
        question.findViewById(R.id.tvSubmit).performClick();
        assertEquals(question.getString(R.string.please_enter_sequrity), ShadowToast.getTextOfLatestToast());
        // An unset flag reads back as an empty string.
        assertEquals("", SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE));

        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Paris");
        question.findViewById(R.id.tvSubmit).performClick();
        next(question, TopApplicationListActivity.class);
        // The PIN tapped as 1234 is stored as "1 2 3 4", and the done flag is written only once
        // the question has been answered.
        assertEquals("1 2 3 4", SharedPrefrencesData.getPassword(Constant.SETPASSWORD));
        assertEquals("Done", SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE));
        assertEquals("In which city were you born?", SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION));
        assertEquals("Paris", SharedPrefrencesData.getStringName(Constant.SEQURITY_ANSWER));
    }

    @Test
    public void keypadKeepsFourSpacedDigitsAndBackspaceOnEmptyAndTheBlankKeyDoNothing() {
        FirstSetPasswordActivity setPin = open(FirstSetPasswordActivity.class);
        // Traced: '<' on an empty entry and the blank key do nothing, 1 and 2 give "1 2", '<'
        // drops the 2, then 3, 4 and 5 fill four digits as "1 3 4 5" and move on; the final 6
        // comes after the entry is full.
        tapKeys(setPin, "< 12<3 456");
        assertEquals("1 3 4 5", SharedPrefrencesData.getPassword(Constant.SETPASSWORD));
        next(setPin, FirstSetPasswordConfirmActivity.class);
        // The key tapped after the PIN was full must not start a second screen.
        assertNull(shadowOf(setPin).getNextStartedActivity());
    }

    @Test
    public void cancellingTheConfirmGoesBackToFirstActivity() {
        FirstSetPasswordConfirmActivity confirm = open(FirstSetPasswordConfirmActivity.class);
        // The intent sent on back makes the reopened set-PIN screen start FirstActivity and finish
        // at once, without any key tap.
        confirm.onBackPressed();
        FirstSetPasswordActivity setPin = next(confirm, FirstSetPasswordActivity.class);
        next(setPin, FirstActivity.class);
        assertTrue(setPin.isFinishing());
    }

    @Test
    public void setPasswordReturnsDoneToItsCaller() {
        // A PIN and a question are stored first, as in an app that was already set up.
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, "In which city were you born?");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.tvChangePin).performClick();
        SetPasswordActivity setPin = next(setting, SetPasswordActivity.class);
        tapKeys(setPin, "5678");
        FirstSetPasswordConfirmActivity confirm = next(setPin, FirstSetPasswordConfirmActivity.class);
        tapKeys(confirm, "5678");

        // The confirm screen sets RESULT_OK itself when the second entry matches, and it saves "5
        // 6 7 8" over the old PIN.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("5 6 7 8", SharedPrefrencesData.getPassword(Constant.SETPASSWORD));
        Intent done = shadowOf(confirm).getResultIntent();
        // These activities were built separately, so each result is handed to its caller with
        // receiveResult; SetPasswordActivity must pass a "DONE" extra on to its own caller and
        // finish.
        shadowOf(setPin).receiveResult(confirm.getIntent(), Activity.RESULT_OK, done);
        assertEquals(Activity.RESULT_OK, shadowOf(setPin).getResultCode());
        assertEquals("DONE", shadowOf(setPin).getResultIntent().getStringExtra("DONE"));
        assertTrue(setPin.isFinishing());
        // SettingActivity receives the forwarded result and must toast that the PIN changed.
        shadowOf(setting).receiveResult(setPin.getIntent(), Activity.RESULT_OK, shadowOf(setPin).getResultIntent());
        assertEquals(setting.getString(R.string.pin_changed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void securityQuestionIsChangedFromSettings() {
        SettingActivity setting = open(SettingActivity.class);
        // When opened from settings, the question screen saves the new question and answer and
        // returns to SettingActivity.
        setting.findViewById(R.id.tvChangeQuestion).performClick();
        changeSecurityQuestionActivity question = next(setting, changeSecurityQuestionActivity.class);
        question.tvSequrityQuestion.setText("What is your favourite food?");
        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Rice");
        question.findViewById(R.id.tvSubmit).performClick();
        next(question, SettingActivity.class);
        assertEquals("What is your favourite food?", SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION));
        assertEquals("Rice", SharedPrefrencesData.getStringName(Constant.SEQURITY_ANSWER));

        // When opened with an empty intent, the screen cannot tell who called it; submitting shows
        // the went_wrong toast and still goes to SettingActivity.
        changeSecurityQuestionActivity unknownCaller = open(changeSecurityQuestionActivity.class);
        ((EditText) unknownCaller.findViewById(R.id.edtAnswer)).setText("Rice");
        unknownCaller.findViewById(R.id.tvSubmit).performClick();
        assertEquals(unknownCaller.getString(R.string.went_wrong), ShadowToast.getTextOfLatestToast());
        next(unknownCaller, SettingActivity.class);
    }
}
