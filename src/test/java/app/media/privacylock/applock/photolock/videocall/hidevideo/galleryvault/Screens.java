/*
 * Static helpers shared by the screen tests. The input helpers touch the keypad RecyclerView or
 * the PatternLockView the way a finger would. The navigation helpers build an activity through
 * Robolectric, run the paused main looper, and follow the intent an activity started. open, and
 * therefore next, ends by idling the looper, so posted work has run before the caller asserts.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.view.PatternLockView;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Test helper: drives the screens as a person would (keypad taps, pattern touches) and follows
 * the screens they start.
 */
public class Screens {

    /**
     * Taps keypad keys: digits, '<' for BackSpace and ' ' for the blank key.
     */
    public static void tapKeys(Activity activity, String keys) {
        RecyclerView keypad = activity.findViewById(R.id.rvSetPassword);
        for (char key : keys.toCharArray()) {
            // Maps a key to its keypad adapter position: digits 1 to 9 sit at 0 to 8, the blank
            // key at 9, 0 at 10 and BackSpace at 11; for example '5' - '1' gives 4.
            int position = key == '<' ? 11 : key == ' ' ? 9 : key == '0' ? 10 : key - '1';
            // findViewHolderForAdapterPosition only finds keys that are laid out, so the whole
            // keypad must be bound after setup.
            keypad.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /**
     * Draws a pattern through the given nodes (1 to 9, row by row) and lifts the finger.
     */
    public static void drawPattern(Activity activity, int... nodes) {
        PatternLockView view = activity.findViewById(R.id.PatternLock);
        // The 3x3 grid is a square of the shorter side, centred in the view; for a 900x1200 view
        // the cell is 300 and the grid starts 150 px down, so node 5 is touched at (450, 600).
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        for (int i = 0; i < nodes.length; i++) {
            float x = (view.getWidth() - cell * 3) / 2 + ((nodes[i] - 1) % 3 + 0.5f) * cell;
            float y = (view.getHeight() - cell * 3) / 2 + ((nodes[i] - 1) / 3 + 0.5f) * cell;
            // Only the first node gets ACTION_DOWN and later nodes are moves; the ACTION_UP at the
            // last node ends the pattern.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
            if (i == nodes.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> activityClass) {
        return open(activityClass, new Intent());
    }

    /**
     * Opens the screen that the activity started last, after checking its class.
     */
    public static <T extends Activity> T next(Activity activity, Class<T> expected) {
        // Each call removes the start it returns, so one start can be followed only once; with
        // none left the intent is null and getComponent throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The started intent is passed on, so the new screen sees the extras its caller put in.
        return open(expected, intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
