package com.oblezo.delivery.push;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.content.IntentCompat;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.authorize.AuthorizationActivity;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

import app.duel.SignedIn;
import server.StandInServer;

/**
 * From the app's start: a user signs in through the log-in screens, FCM hands the
 * app's messaging service a new token, which the work scheduler's UpdateFirebaseTokenWork registers
 * with POST /v3/devices/push-token (the device id the server answers is kept); a push that arrives
 * then is shown as a system notification whose tap opens the home screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The key-value store key holding the registered device id. It is non-null only after
     * registration succeeds.
     */
    private static final String KEY_PUSH_DEVICE = "com.oblezo.key_push_device";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        testing.WorkManagers.forget(ApplicationProvider.getApplicationContext());
        // A validated network, as on a phone online: WorkManager's "connected" constraint asks for it.
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationProvider
                .<Application>getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities go on the network that is already active, so that network is the one
        // the app sees as connected.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newTokenIsRegisteredForTheSignedInDevice() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        // Registration must report this same device id, the one from the auth token issued at
        // sign-in.
        String deviceId = app.authTokenStore().getToken().getDeviceId();

        newToken("fcm-token-anna");

        // Registration happens off the test thread, so the test waits for the stored key before
        // checking the server.
        until(() -> app.keyValueStore().getString(KEY_PUSH_DEVICE) != null);
        assertEquals(deviceId, app.keyValueStore().getString(KEY_PUSH_DEVICE));
        JsonObject device = server.store().find("devices", "device_id", deviceId);
        assertEquals("fcm-token-anna", device.get("push_token").getAsString());
        // Lowercasing makes the check hold whatever case the server stores the platform in.
        assertEquals("android", device.get("platform_type").getAsString().toLowerCase());
    }

    @Test
    public void unregisterDropsTheTokenOnTheServer() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        String deviceId = app.authTokenStore().getToken().getDeviceId();
        newToken("fcm-token-anna");
        until(() -> app.keyValueStore().getString(KEY_PUSH_DEVICE) != null);

        app.pushInteractor().unregister().blockingAwait();

        assertNull(app.keyValueStore().getString(KEY_PUSH_DEVICE));
        // The device record remains; only its push_token field is gone.
        assertTrue(!server.store().find("devices", "device_id", deviceId).has("push_token"));
    }

    /** Log-out goes on when the server can't be reached to drop the token. */
    @Test
    public void unregisterWithoutTheServerStillCompletes() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        newToken("fcm-token-anna");
        until(() -> app.keyValueStore().getString(KEY_PUSH_DEVICE) != null);
        // The server is stopped only after registration, so only the unregister call meets the
        // unreachable server. blockingAwait returning without an exception is the whole check.
        server.stop();

        app.pushInteractor().unregister().blockingAwait();
    }

    @Test
    public void aTokenBeforeSigningInIsNotSent() throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        // This takes the app's component without signing anyone in.
        DaggerAppComponent app = (DaggerAppComponent) com.oblezo.delivery.app.SkillcupApp.getAppInjector();

        newToken("fcm-token-nobody");

        // Absence can't be polled for, so the test waits a fixed time and drains the main looper.
        // Any work the token started has then had its chance to run before the test checks that
        // nothing was stored or sent.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(app.keyValueStore().getString(KEY_PUSH_DEVICE));
        assertTrue(server.store().where("devices", d -> d.has("push_token")).isEmpty());
        assertNotNull(context);
    }

    @Test
    public void aPushIsShownAndItsTapOpensHome() {
        SignedIn.as("anna@acme.example", "secret1");

        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "New task")
                .putExtra("gcm.notification.body", "Watch the welcome video")
                .putExtra("gcm.notification.click_action", "TYPE_NEW_CARD_TASK")
                .putExtra("card_id", "card-1")
                .putExtra("push_id", "push-42");
        // startCommand delivers the push intent with flags 0 and start id 1.
        Robolectric.buildService(SkillcupMessagingService.class, push).create().startCommand(0, 1);

        Application context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("New task", shadowOf(notification).getContentTitle().toString());
        assertEquals("Watch the welcome video", shadowOf(notification).getContentText().toString());

        // getSavedIntent reads the intent inside the pending intent without firing it.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AuthorizationActivity.class.getName(), tapped.getComponent().getClassName());
        // AuthorizationActivity receives the tapped intent and starts the landing screen. Idling
        // the main looper lets that start happen before the next started activity is read.
        Robolectric.buildActivity(AuthorizationActivity.class, tapped).setup();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), opened.getComponent().getClassName());
        // The push travels to the landing screen as a serialized Notification under this extra
        // key.
        com.oblezo.domain.entity.Notification carried = IntentCompat.getSerializableExtra(opened,
                "ru.oblezo.extra_key_notification", com.oblezo.domain.entity.Notification.class);
        // push_id becomes the guid, card_id the task id, and click_action the type.
        assertEquals("push-42", carried.getGuid());
        assertEquals("card-1", carried.getTaskId());
        assertEquals(com.oblezo.domain.entity.Notification.Type.TYPE_NEW_CARD_TASK, carried.getType());
    }

    @Test
    public void aPushOfAnUnknownTypeShowsNothing() {
        SignedIn.as("anna@acme.example", "secret1");

        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Something new")
                .putExtra("gcm.notification.click_action", "TYPE_FROM_THE_FUTURE");
        // TYPE_FROM_THE_FUTURE matches no known type, so the service posts no notification.
        Robolectric.buildService(SkillcupMessagingService.class, push).create().startCommand(0, 1);

        Application context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /**
     * Starts the messaging service with FCM's new-token action and the token as an extra. Whether
     * the token is sent depends on whether a user is signed in.
     */
    private static void newToken(String token) {
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token);
        Robolectric.buildService(SkillcupMessagingService.class, intent).create().startCommand(0, 1);
    }
}
