/*
 * Logs in on the e-mail screen against a StandInServer and checks three effects: LandingActivity
 * starts, a token can be read back from storage, and the server holds exactly one device record
 * for the user besides the web one. The e-mail is typed with capitals and a trailing space, so the
 * log-in must succeed despite that form of the address.
 */
package com.oblezo.delivery.screens.authentify;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.auth3.SecureAuthTokenStore;
import app.prefs.SharedPreferencesStore;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/** Log in with e-mail and password against the server stand-in, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    /**
     * Started before and stopped after each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emailAndPasswordLogInAndOpenHome() {
        AuthentificationActivity screen = Robolectric.buildActivity(AuthentificationActivity.class).setup().get();
        // Capitals and a trailing space, whereas the other tests type the address in lower case
        // with no space.
        type(screen, R.id.email_edit, "Anna@Acme.example ");
        type(screen, R.id.password_edit, "secret1");
        click(screen, R.id.btn_login);

        nextStarted(LandingActivity.class);
        Application app = ApplicationProvider.getApplicationContext();
        // A SecureAuthTokenStore over the "com.oblezo.key_val" preferences reads the token; a
        // non-null result means the log-in stored it.
        assertNotNull(new SecureAuthTokenStore(new SharedPreferencesStore(app, "com.oblezo.key_val"), new Gson()).getToken());
        // Matches user "u-anna" and leaves out "dev-anna-web"; a count of 1 means this log-in
        // registered exactly one other device, not none and not two.
        assertEquals(1, server.store().where("devices", d -> "u-anna".equals(d.get("user_id").getAsString())
                && !"dev-anna-web".equals(d.get("device_id").getAsString())).size());
    }
}
