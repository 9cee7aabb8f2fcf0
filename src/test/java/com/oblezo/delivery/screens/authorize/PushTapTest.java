/*
 * Checks where tapping a push leads. The test builds the notification's PendingIntent, takes the
 * Intent it wraps, runs AuthorizationActivity on it, and reads which activity it started. The
 * signed-in case first writes a selected workspace and a token into the "com.oblezo.key_val"
 * preferences. The signed-out case writes nothing and must reach SelectAuthorizationActivity. Both
 * tests share one Notification and the tap helper.
 */
package com.oblezo.delivery.screens.authorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.content.IntentCompat;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.delivery.screens.selectauthorization.SelectAuthorizationActivity;
import com.oblezo.domain.entity.Notification;
import com.oblezo.domain.entity.Team;
import com.oblezo.domain.entity.auth.AuthorizationToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.auth3.SecureAuthTokenStore;
import app.prefs.SharedPreferencesStore;

/**
 * The tap on a push: the system notification's action opens AuthorizationActivity, which
 * sends a signed-in user home with the notification and anyone else to the log-in chooser, the
 * notification kept for after the log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTapTest {

    /**
     * A single notification serves both tests, and the signed-in test expects this same value in
     * the extra of the activity that was opened.
     */
    private final Notification push = new Notification("push-7", 7, Notification.Type.TYPE_NEW_CARD_TASK,
            "New task", "Watch the welcome video", 0L, null, false, "task-1", null, true, false);

    @Test
    public void signedInTapOpensHomeWithTheNotification() {
        Application app = ApplicationProvider.getApplicationContext();
        SharedPreferencesStore store = new SharedPreferencesStore(app, "com.oblezo.key_val");
        // The stored selected workspace is half of the signed-in state; the token written below is
        // the other half.
        store.putObject("com.oblezo.key_selected_workspace",
                new Team("Acme", "https://acme.learning.example", "acme", null));
        // Goes through SecureAuthTokenStore over the same preferences as the workspace above.
        new SecureAuthTokenStore(store, new Gson())
                .setToken(new AuthorizationToken("access", "refresh", Long.MAX_VALUE, "device-1"));

        Intent opened = tap();

        assertEquals(LandingActivity.class.getName(), opened.getComponent().getClassName());
        // The notification must come through unchanged under this extra key, so that home can act
        // on it.
        assertEquals(push, IntentCompat.getSerializableExtra(opened, "ru.oblezo.extra_key_notification", Notification.class));
    }

    @Test
    public void signedOutTapOpensTheLogInChooser() {
        // Nothing is stored in this test, so there is no workspace and no token.
        Intent opened = tap();

        assertEquals(SelectAuthorizationActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Fires the notification's tap action and runs the screen it opens. */
    private Intent tap() {
        Application app = ApplicationProvider.getApplicationContext();
        PendingIntent action = AuthorizationActivity.createPendingIntent(app, push);
        // getSavedIntent gives the Intent the PendingIntent wraps, without sending it.
        Intent tapped = shadowOf(action).getSavedIntent();
        assertEquals(AuthorizationActivity.class.getName(), tapped.getComponent().getClassName());

        // Built from the wrapped Intent, so the screen sees the notification just as a real tap
        // would deliver it.
        AuthorizationActivity screen = Robolectric.buildActivity(AuthorizationActivity.class, tapped).setup().get();
        // Runs the work posted to the main looper, so the screen's routing finishes before the
        // test checks its result.
        ShadowLooper.idleMainLooper();
        // The screen finishes itself once it has sent the tap on.
        assertTrue(screen.isFinishing());
        // Takes the next started activity off the application's queue; null would mean the screen
        // started nothing.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }
}
