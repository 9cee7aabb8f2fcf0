package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Drives the account screens the way a user does in the account tests: types into fields, clicks,
 * lets the main looper and the Rx io threads (the requests to the server stand-in) run, and opens
 * the screen the app started next.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds, while background work completes (60 s at most, for loaded machines). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity, checks which one, and returns its intent. */
    public static Intent nextStarted(Class<? extends Activity> expected) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the activity the app started next, which must be of the given class. */
    public static <T extends Activity> T open(Class<T> expected) {
        T activity = Robolectric.buildActivity(expected, nextStarted(expected)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
