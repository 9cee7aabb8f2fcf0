package com.oblezo.delivery.screens.splash;

import static app.login.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.delivery.screens.selectauthorization.SelectAuthorizationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A token link given to the launcher logs its user in (the share token traded for a token
 * pair) and opens the home screen; a link the server does not know leads to the log-in chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenLinkTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void launch(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    @Test
    public void tokenLinkLogsInAndOpensHome() {
        launch("https://acme.academy.example/token/login/swap-egor-7f3a");
        nextStarted(LandingActivity.class);
        assertFalse(((DaggerAppComponent) SkillcupApp.getAppInjector()).authManager().hasNoToken());
        assertEquals(1, server.store().where("devices", d -> "u-egor".equals(d.get("user_id").getAsString())).size());
    }

    @Test
    public void unknownTokenLinkOpensTheLogIn() {
        launch("https://acme.academy.example/token/login/no-such-token");
        nextStarted(SelectAuthorizationActivity.class);
    }
}
