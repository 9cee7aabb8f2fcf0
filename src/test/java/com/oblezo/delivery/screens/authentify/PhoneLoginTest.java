/*
 * Logs in with a phone number and password against a StandInServer, then waits for
 * LandingActivity. After typing the digits, it checks that the phone field shows them under the
 * country mask. Finally it requires exactly one device for user "u-anna" besides "dev-anna-web",
 * the same account and check as the e-mail log-in test.
 */
package com.oblezo.delivery.screens.authentify;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.type;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/** Log in with a phone number (typed under the country's mask) and password, then home. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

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
    public void phoneAndPasswordLogInAndOpenHome() {
        AuthByPhoneActivity screen = Robolectric.buildActivity(AuthByPhoneActivity.class).setup().get();
        type(screen, R.id.phoneEdit, "9001234567");
        // Read back after typing: the ten digits "9001234567" must come out as "+7 (900)
        // 123-45-67", with the prefix and separators added.
        assertEquals("+7 (900) 123-45-67", ((EditText) screen.findViewById(R.id.phoneEdit)).getText().toString());
        type(screen, R.id.edit_password, "secret1");
        click(screen, R.id.btn_enter);

        nextStarted(LandingActivity.class);
        // A count of 1 means the phone log-in registered one device for the user.
        assertEquals(1, server.store().where("devices", d -> "u-anna".equals(d.get("user_id").getAsString())
                && !"dev-anna-web".equals(d.get("device_id").getAsString())).size());
    }
}
