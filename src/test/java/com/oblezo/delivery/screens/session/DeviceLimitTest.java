package com.oblezo.delivery.screens.session;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.type;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.screens.authentify.AuthentificationActivity;
import com.oblezo.delivery.screens.custom.CodeVerificationView;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * A log-in over the device limit opens the device-limit screen; the device is confirmed with
 * the code the server sends, the temporary token lists the sessions that fill the limit, one is
 * signed out, and the log-in is done again to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLimitTest {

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
    public void confirmDeviceDropASessionAndLogInAgain() {
        SessionLimitExpiredActivity limit = deviceLimitScreen();

        click(limit, R.id.button_next);
        until(() -> server.store().lastMessageTo("boris@acme.example") != null);
        // The code's id reaches the screen with the answer, which starts the resend countdown.
        String resend = limit.getString(R.string.request_code_again);
        until(() -> !resend.contentEquals(((TextView) limit.findViewById(R.id.requestCode)).getText()));
        String code = server.store().lastMessageTo("boris@acme.example").replace("Device confirmation code: ", "");
        ((CodeVerificationView) limit.findViewById(R.id.codeVerification)).setText(code);

        until(() -> limit.tokenData().getValue() != null);

        // The temporary token lists the session that fills the limit; the user signs it out.
        RecyclerView sessions = limit.findViewById(R.id.sessionRecyclerView);
        until(() -> sessions.getAdapter().getItemCount() == 2);
        sessions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        sessions.layout(0, 0, 1000, 4000);
        sessions.getLayoutManager().findViewByPosition(1).findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> server.store().find("devices", "device_id", "dev-boris-tablet") == null);

        // With a place free, the footer leads to the log-in again with the password typed before.
        until(() -> limit.findViewById(R.id.button_container).getVisibility() == View.VISIBLE);
        click(limit, R.id.buttonNextDropSessions);
        click(limit, R.id.buttonLogin);
        nextStarted(LandingActivity.class);
        assertEquals(1, server.store().where("devices", d -> "u-boris".equals(d.get("user_id").getAsString())).size());
    }

    @Test
    public void aFailedFirstCodeRequestLeavesResendOpen() throws Exception {
        // The log-in's code lives 3 s, and the user reads the device-limit screen longer.
        server.store().settings().addProperty("code_lifetime", 3);
        SessionLimitExpiredActivity limit = deviceLimitScreen();
        Thread.sleep(3100);

        // The code request fails (the server refuses the expired code): the user may ask again.
        click(limit, R.id.button_next);
        until(() -> limit.findViewById(R.id.requestCode).isEnabled());
    }

    /** Boris signs in past his device limit and lands on the device-limit screen. */
    private static SessionLimitExpiredActivity deviceLimitScreen() {
        AuthentificationActivity login = Robolectric.buildActivity(AuthentificationActivity.class).setup().get();
        type(login, R.id.email_edit, "boris@acme.example");
        type(login, R.id.password_edit, "secret2");
        click(login, R.id.btn_login);
        Intent limitIntent = nextStarted(SessionLimitExpiredActivity.class);
        return Robolectric.buildActivity(SessionLimitExpiredActivity.class, limitIntent).setup().get();
    }
}
