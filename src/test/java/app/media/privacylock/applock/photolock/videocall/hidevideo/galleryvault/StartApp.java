/*
 * Resolves the app's launcher activity through the package manager, then opens it and each
 * following screen in turn, for at most five screens. After a screen is set up and the main looper
 * has run, it prints the screen's class name and every visible non-empty text. It then advances
 * six seconds of looper time so that timed starts fire, and follows the next started intent. The
 * loop stops early when a screen starts nothing.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the app's launcher activity under Robolectric, as
 * Android does, and prints each screen it reaches with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is taken; the query must find at least one launcher activity in this
        // package, or get(0) throws.
        ResolveInfo resolveInfo = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = launcher.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        for (int screen = 0; screen < 5 && intent != null; screen++) {
            // The intent is passed to the activity, so each screen sees the extras its caller put
            // in.
            Activity activity = Robolectric.buildActivity(loadClass(intent.getComponent().getClassName()), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== screen: " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(String name) {
        try {
            // The names come from started activity intents, which is what makes the unchecked cast
            // hold.
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped entirely, so text under a gone or invisible parent is never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
