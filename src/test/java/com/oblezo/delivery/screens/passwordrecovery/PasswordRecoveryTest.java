/*
 * Runs PasswordRecoveryActivity against a StandInServer that is started fresh for each test. Each
 * test builds the screen from the companion's email or phone intent and taps restore. enterCode
 * then reads the code the server recorded for that address, and setNewPassword submits the new
 * password. The helpers wait with until for each step's view to exist before touching it. Success
 * is read from the server's user store, and for email it is also confirmed by a real login that
 * reaches Landing.
 */
package com.oblezo.delivery.screens.passwordrecovery;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.type;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.oblezo.delivery.screens.authentify.AuthentificationActivity;
import com.oblezo.delivery.screens.custom.CodeVerificationView;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * "Forgot password" by e-mail and by phone against the server stand-in: the code the server
 * sends, then the new password, which the server then holds for the user and which logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps one test's password change and sent messages out of the
        // next.
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recoverByEmail() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = PasswordRecoveryActivity.Companion.createEmailIntent(app, "anna@acme.example");
        PasswordRecoveryActivity screen = Robolectric.buildActivity(PasswordRecoveryActivity.class, intent).setup().get();

        click(screen, R.id.button_restore);
        enterCode(screen, "anna@acme.example");
        setNewPassword(screen);

        // Waits until the screen is finishing, which follows a successful save.
        until(screen::isFinishing);
        // The new password is read back from the server's store by user id, not from anything the
        // app reports.
        assertEquals("newpass1", server.store().find("users", "id", "u-anna").get("password").getAsString());

        AuthentificationActivity login = Robolectric.buildActivity(AuthentificationActivity.class).setup().get();
        type(login, R.id.email_edit, "anna@acme.example");
        type(login, R.id.password_edit, "newpass1");
        click(login, R.id.btn_login);
        nextStarted(LandingActivity.class);
    }

    @Test
    public void recoverByPhone() {
        Application app = ApplicationProvider.getApplicationContext();
        // The phone is passed formatted; enterCode below looks the message up under the digits
        // only.
        Intent intent = PasswordRecoveryActivity.Companion.createPhoneIntent(app, "+7 (900) 111-22-33");
        PasswordRecoveryActivity screen = Robolectric.buildActivity(PasswordRecoveryActivity.class, intent).setup().get();
        // The phone intent opens the pager on its second page.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());

        click(screen, R.id.restoreButton);
        enterCode(screen, "79001112233");
        setNewPassword(screen);

        // This test has no finishing wait, so it polls the store until the password has changed.
        until(() -> "newpass1".equals(server.store().find("users", "id", "u-boris").get("password").getAsString()));
    }

    private void enterCode(PasswordRecoveryActivity screen, String sentTo) {
        until(() -> screen.findViewById(R.id.codeVerification) != null);
        // The prefix is asserted before cutting it off, so an unrelated message fails with its own
        // text instead of yielding a wrong code.
        String message = server.store().lastMessageTo(sentTo);
        assertTrue(message, message.startsWith("Password recovery code: "));
        ((CodeVerificationView) screen.findViewById(R.id.codeVerification))
                .setText(message.substring("Password recovery code: ".length()));
        click(screen, R.id.continueButton);
    }

    private void setNewPassword(PasswordRecoveryActivity screen) {
        until(() -> screen.findViewById(R.id.edit_password_new) != null);
        type(screen, R.id.edit_password_new, "newpass1");
        type(screen, R.id.edit_password_repeat, "newpass1");
        click(screen, R.id.button_save);
    }
}
