package com.oblezo.delivery.screens.sessionprofile;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.type;
import static app.login.Screens.until;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.screens.authentify.AuthentificationActivity;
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
 * The signed-in user's devices, this one apart, each with the date it signed in; another
 * device is signed out from the list.
 * The screen is opened directly: its way in (Settings → Devices) is the profile part's
 * SettingsFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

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
    public void listAndDropADevice() {
        AuthentificationActivity login = Robolectric.buildActivity(AuthentificationActivity.class).setup().get();
        type(login, R.id.email_edit, "anna@acme.example");
        type(login, R.id.password_edit, "secret1");
        click(login, R.id.btn_login);
        nextStarted(LandingActivity.class);

        SessionActivity devices = Robolectric.buildActivity(SessionActivity.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.sessionRecyclerView);
        // header and this device, header and the web session
        until(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View webRow = list.getLayoutManager().findViewByPosition(3);
        // The web session's created_at (2026-01-02 10:00 UTC) as a date in the device's zone.
        String date = ((TextView) webRow.findViewById(R.id.dateInfo)).getText().toString();
        assertTrue(date, date.matches("0[12]\\.01\\.2026 \\d\\d:\\d\\d"));
        webRow.findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        until(() -> server.store().find("devices", "device_id", "dev-anna-web") == null);
        until(() -> list.getAdapter().getItemCount() == 2);
    }
}
