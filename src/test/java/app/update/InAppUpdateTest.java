/*
 * Follows the in-app update path from launch: the splash activity starts the next screen, and that
 * screen asks the update manager whether an update is offered. With an offer, the test finishes
 * the download through the factory's controls, expects a dialog carrying the update message and
 * taps its positive button to install. With no offer, no flow starts and no dialog appears. The
 * offer flag lives in AppUpdateManagerFactory and outlasts a single test, so it is reset after
 * each one.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.oblezo.delivery.screens.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.oblezo.skillcup.R;

/**
 * From the app's start: the launcher checks the store for a newer version, a flexible update
 * downloads, and the next screen offers to restart into it.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    /**
     * Resets the shared flag so that an offer made in one test does not reach the next.
     */
    @After
    public void noUpdate() {
        AppUpdateManagerFactory.offerUpdate(false);
    }

    @Test
    public void offeredUpdateDownloadsAndRestartInstallsIt() {
        // The flag is set before any activity is built, since the check runs while the next screen
        // is being set up.
        AppUpdateManagerFactory.offerUpdate(true);
        Application app = ApplicationProvider.getApplicationContext();

        // The launcher routes and finishes at once; the screen it opens runs the check.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the work posted to the main thread, so the splash's start of the next screen gets
        // recorded.
        ShadowLooper.idleMainLooper();
        // Robolectric records the started intent but does not launch it, so the test builds that
        // activity itself from the intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(AppUpdateManagerFactory.flowStarted());

        // Marks the download as done, and idling the looper lets the screen react to it by showing
        // the dialog.
        AppUpdateManagerFactory.finishDownload();
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(screen.getString(R.string.in_app_update_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // installed only turns true once the click has been processed, which is why the looper is
        // idled first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppUpdateManagerFactory.installed());
    }

    @Test
    public void noUpdateOffersNothing() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(classOf(next), next).setup();
        ShadowLooper.idleMainLooper();

        // With no offer the check starts no flow, and a null latest dialog shows that nothing was
        // offered.
        assertFalse(AppUpdateManagerFactory.flowStarted());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
