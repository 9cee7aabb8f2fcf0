package com.oblezo.delivery.screens.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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
import app.prefs.SharedPreferencesStore;
import ru.oblezo.skillcup.R;

/** Job 1: the launcher routes by the stored log-in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void noTokenOpensLogInChooser() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.oblezo.delivery.screens.selectauthorization.SelectAuthorizationActivity",
                next.getComponent().getClassName());
    }

    @Test
    public void storedTokenOpensHomeWithFeedTab() {
        Application app = ApplicationProvider.getApplicationContext();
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

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        BottomNavigationView tabs = landing.findViewById(R.id.nav_bottom);
        assertEquals(R.id.select_feed, tabs.getSelectedItemId());
    }
}
