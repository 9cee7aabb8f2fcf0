/*
 * Covers what the e-mail screen shows when a log-in fails. Each test gets a fresh StandInServer
 * and an AuthentificationActivity set up once. Attempts go through logIn, which clears earlier
 * dialogs before typing and clicking, and the outcome is read with dialogMessage from the newest
 * dialog. Empty fields must be refused with no request reaching the server, a wrong password and a
 * blocked user each show their own message, and a device limit opens SessionLimitExpiredActivity.
 */
package com.oblezo.delivery.screens.authentify;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.type;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.oblezo.delivery.screens.session.SessionLimitExpiredActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/** What the e-mail log-in shows when it cannot log the user in. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest {

    private StandInServer server;
    /**
     * A single screen serves every logIn call in a test, so each call types over the fields left
     * by the previous one.
     */
    private AuthentificationActivity screen;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        screen = Robolectric.buildActivity(AuthentificationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        // The request log's size is taken before both refusals and compared after them; if they
        // are equal, neither empty-field case reached the server.
        int requests = server.store().log().size();
        logIn("", "secret1");
        // Checked without waiting, so the refusal dialog must already be up when the click
        // returns.
        assertEquals(screen.getString(R.string.auth_alert_empty_email_msg), dialogMessage());

        logIn("anna@acme.example", "");
        assertEquals(screen.getString(R.string.auth_alert_empty_pass_msg), dialogMessage());
        assertEquals(requests, server.store().log().size());
    }

    @Test
    public void wrongPasswordAndBlockedUserAreShown() {
        logIn("anna@acme.example", "wrong");
        // The server's answer arrives later, so the test waits until some dialog exists before
        // reading its message.
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(screen.getString(R.string.auth_alert_msg), dialogMessage());

        logIn("carl@acme.example", "secret3");
        // Waits for this exact text, so it passes only once the blocked-user message is shown.
        until(() -> screen.getString(R.string.auth_alert_user_blocked).equals(dialogMessage()));
    }

    @Test
    public void deviceLimitOpensTheDeviceLimitScreen() {
        logIn("boris@acme.example", "secret2");
        // The limit screen gets the typed login and password in its extras, plus a code that is
        // checked only for being present.
        Intent limit = nextStarted(SessionLimitExpiredActivity.class);
        assertEquals("boris@acme.example", limit.getStringExtra("com.oblezo.delivery.screens.session.VALIDATION_SOURCE"));
        assertEquals("secret2", limit.getStringExtra("com.oblezo.delivery.screens.session.KEY_PASSWORD"));
        assertNotNull(limit.getStringExtra("com.oblezo.delivery.screens.session.AUTHORIZATION_CODE"));
    }

    private void logIn(String email, String password) {
        // Clearing the dialogs means getLatestDialog can only return one shown by this attempt,
        // not by the one before it.
        ShadowDialog.reset();
        type(screen, R.id.email_edit, email);
        type(screen, R.id.password_edit, password);
        click(screen, R.id.btn_login);
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has shown yet, so a polling check just keeps waiting.
        if (dialog == null) return null;
        // The message view of a standard alert dialog; a dialog without one yields null.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
