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
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;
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

import java.lang.reflect.Field;
import java.util.List;

import app.duel.SignedIn;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The Profile tab's gear opens the settings, which show the version, switch to the
 * dark theme (the screens are recreated and load again as the same user), open the legal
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
        forgetEarlierScreens();
        server = StandInServer.start();
    }

    /**
     * AppCompatDelegate keeps every activity not yet destroyed in one list for the whole JVM, and a
     * theme switch recreates them all: the screens earlier tests left would load again with the
     * tokens of an earlier stand-in (401, then a refresh the stand-in doesn't know: 400). The
     * switch here, and the next test's start setting the theme back, must reach this test's
     * screens only.
     */
    private static void forgetEarlierScreens() throws Exception {
        Field lock = AppCompatDelegate.class.getDeclaredField("sActivityDelegatesLock");
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        lock.setAccessible(true);
        delegates.setAccessible(true);
        synchronized (lock.get(null)) {
            ((ArraySet<?>) delegates.get(null)).clear();
        }
    }

    private void openSettingsFromTheProfileTab() {
        app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        if (landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        }
        app.forwardingDataSource().openProfileTab();
        until(() -> landing.findViewById(R.id.settings) != null);
        landing.findViewById(R.id.settings).performClick();
        settings = open(ProfileSettingsActivity.class);
        // The log-in screens SignedIn drove are still resumed here and answered the gear too.
        while (shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity() != null) {
        }
    }

    @After
    public void stopServer() throws Exception {
        forgetEarlierScreens();
        server.stop();
    }

    @Test
    public void theDarkThemeRecreatesTheScreensAndTheUserStaysSignedIn() {
        openSettingsFromTheProfileTab();
        until(() -> profileLoaded(0));
        Object token = app.authTokenStore().getToken();
        int before = server.store().log().size();

        ((CompoundButton) settings.findViewById(R.id.night_mode_switch)).setChecked(true);
        until(() -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        // The recreated Profile tab loads its parts again.
        until(() -> profileLoaded(before));
        for (String line : server.store().log().subList(before, server.store().log().size())) {
            assertFalse(line, line.contains("-> HTTP/1.1 401") || line.contains("oauth/token"));
        }
        assertEquals(token, app.authTokenStore().getToken());
        assertEquals("\"DARK\"", app.keyValueStore().getString("com.oblezo.theme_mode"));
    }

    /** Whether the stand-in has answered the six requests of the Profile tab since the log line. */
    private boolean profileLoaded(int from) {
        List<String> lines = server.store().log();
        return List.of("/v3/user/profile ", "/v3/favorites/counts ", "/v3/notifications ", "/v3/stats/duels ",
                "/v3/certificates ", "/v3/tasks/cardless ").stream()
                .allMatch(path -> lines.subList(from, lines.size()).stream().anyMatch(line -> line.contains(path)));
    }

    @Test
    public void theDocumentsOpen() {
        openSettingsFromTheProfileTab();
        assertEquals("Version 3.0.11 (912)", ((TextView) settings.findViewById(R.id.txt_view_version)).getText().toString());

        settings.findViewById(R.id.privacy).performClick();
        Intent page = nextStarted(WebBrowserActivity.class);
        assertEquals(settings.getString(R.string.privacy_policy_url), page.getStringExtra(WebBrowserActivity.URL_EXTRA));
    }

    /** A video on the document page goes full screen over it (and did overflow the stack). */
    @Test
    public void aDocumentVideoGoesFullScreen() {
        openSettingsFromTheProfileTab();
        settings.findViewById(R.id.privacy).performClick();
        WebBrowserActivity page = open(WebBrowserActivity.class);
        View video = new View(page);
        shadowOf((WebView) page.findViewById(R.id.web_view)).getWebChromeClient().onShowCustomView(video, () -> { });
        assertTrue(video.isAttachedToWindow());
    }

    /** A blob download on the document page is skipped (and did crash the page). */
    @Test
    public void aDocumentBlobDownloadIsSkipped() {
        openSettingsFromTheProfileTab();
        settings.findViewById(R.id.privacy).performClick();
        WebBrowserActivity page = open(WebBrowserActivity.class);
        shadowOf((WebView) page.findViewById(R.id.web_view)).getDownloadListener()
                .onDownloadStart("blob:https://example.com/1", "agent", "attachment", "application/pdf", 10);
        assertEquals(0, shadowOf(page.getSystemService(DownloadManager.class)).getRequestCount());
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
