package app.certificates;

import static app.login.Screens.nextStarted;
import static app.login.Screens.open;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.browser.WebBrowserActivity;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.delivery.screens.profile.ProfileSettingsActivity;
import com.oblezo.delivery.screens.selectauthorization.SelectAuthorizationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.duel.SignedIn;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * Jobs 12 and 54: the Profile tab's gear opens the settings, which show the version, open the legal
 * documents, and log out: the token
 * and the stored data go, the server forgets the push token, and the log-in chooser opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StandInServer server;
    private DaggerAppComponent app;
    private ProfileSettingsActivity settings;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    private void openSettingsFromTheProfileTab() {
        app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        if (landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        }
        app.forwardingDataSource().requestHome();
        until(() -> landing.findViewById(R.id.settings) != null);
        landing.findViewById(R.id.settings).performClick();
        settings = open(ProfileSettingsActivity.class);
        // The log-in screens SignedIn drove are still resumed here and answered the gear too.
        while (shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity() != null) {
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theDocumentsOpen() {
        openSettingsFromTheProfileTab();
        assertEquals("Version 3.0.11 (912)", ((TextView) settings.findViewById(R.id.txt_view_version)).getText().toString());

        settings.findViewById(R.id.privacy).performClick();
        Intent page = nextStarted(WebBrowserActivity.class);
        assertEquals(settings.getString(R.string.privacy_policy_url), page.getStringExtra(WebBrowserActivity.URL_EXTRA));
    }


    @Test
    public void logOutForgetsTheUserAndOpensTheLogInChooser() {
        openSettingsFromTheProfileTab();
        String deviceId = app.authTokenStore().getToken().getDeviceId();
        app.keyValueStore().putString("com.oblezo.key_push_device", deviceId);
        server.store().find("devices", "device_id", deviceId).addProperty("push_token", "fcm-token-anna");

        settings.findViewById(R.id.logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        nextStarted(SelectAuthorizationActivity.class);
        assertNull(app.authTokenStore().getToken());
        assertFalse(app.keyValueStore().contains("com.oblezo.key_push_device"));
        assertTrue(server.store().where("devices", d -> d.has("push_token")).isEmpty());
    }
}
