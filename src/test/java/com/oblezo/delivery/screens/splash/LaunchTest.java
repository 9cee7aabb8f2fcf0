/*
 * Checks where SplashActivity sends the user. With nothing stored it goes to
 * SelectAuthorizationActivity; with a workspace and a token written into the preferences first, it
 * goes to LandingActivity with the Feed tab selected. A third test signs in against the server
 * from StandInServer.start() and switches bottom tabs with tapTab, checking the toolbar's
 * visibility and title. Robolectric does not launch started activities, so each next screen is
 * built from the intent read off the shadow application.
 */
package com.oblezo.delivery.screens.splash;

import static app.login.Screens.open;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.domain.entity.Team;
import com.oblezo.domain.entity.auth.AuthorizationToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.auth3.SecureAuthTokenStore;
import app.certificates.ProfileFragment;
import app.duel.SignedIn;
import app.feed3.FeedFragment;
import app.prefs.SharedPreferencesStore;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/** The launcher routes by the stored log-in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void noTokenOpensLogInChooser() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the tasks queued on the main looper, so a start that the splash posts there has
        // happened before the started intent is read.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.oblezo.delivery.screens.selectauthorization.SelectAuthorizationActivity",
                next.getComponent().getClassName());
    }

    @Test
    public void storedTokenOpensHomeWithFeedTab() {
        Application app = ApplicationProvider.getApplicationContext();
        // Writes the selected workspace and the token into the preferences file com.oblezo.key_val
        // before the splash is built, so the splash finds a stored log-in.
        SharedPreferencesStore store = new SharedPreferencesStore(app, "com.oblezo.key_val");
        store.putObject("com.oblezo.key_selected_workspace",
                new Team("Acme", "https://acme.learning.example", "acme", null));
        new SecureAuthTokenStore(store, new Gson())
                .setToken(new AuthorizationToken("access", "refresh", Long.MAX_VALUE, "device-1"));

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the landing screen gets whatever extras the splash
        // put in it.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = landing.findViewById(R.id.nav_bottom);
        assertEquals(R.id.select_feed, tabs.getSelectedItemId());
    }

    /** The home screen's toolbar: the Profile tab hides it, and the Feed tab tapped next shows it again. */
    @Test
    public void feedTabShowsItsToolbarAgainAfterTheProfileTab() throws Exception {
        // try-with-resources closes the server when the test ends, whether it passed or failed.
        try (StandInServer server = StandInServer.start()) {
            SignedIn.as("anna@acme.example", "secret1");
            Robolectric.buildActivity(SplashActivity.class).setup();
            LandingActivity landing = open(LandingActivity.class);
            Toolbar toolbar = landing.findViewById(R.id.toolbar);

            tapTab(landing, R.id.select_profile, ProfileFragment.class);
            assertFalse(toolbar.isShown());
            tapTab(landing, R.id.select_feed, FeedFragment.class);
            assertTrue(toolbar.isShown());
            assertEquals(landing.getString(R.string.feed), toolbar.getTitle().toString());
        }
    }

    /** Taps a bottom tab until its screen is shown (a tap within a second of the last one is dropped). */
    private static void tapTab(LandingActivity landing, int item, Class<? extends Fragment> screen) {
        // The click sits inside the polled block, so a pass that does not find the wanted fragment
        // taps again rather than only waiting.
        until(() -> {
            landing.findViewById(item).performClick();
            ShadowLooper.idleMainLooper();
            // isInstance is false for null, so an empty fragment_container counts as not yet
            // shown.
            return screen.isInstance(landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        });
    }
}
