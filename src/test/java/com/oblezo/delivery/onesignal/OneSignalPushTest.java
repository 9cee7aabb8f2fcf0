/*
 * Passes a OneSignal push event to the app's NotificationOneSignalService and inspects the
 * notification it completes the event with. To see the result, the completed notification's
 * extender is applied to a fresh NotificationCompat builder and built. A push with data gets the
 * icon for its click_action type, the push body as text, and a set colour. A push without data
 * still completes with an extender, but that extender adds no text.
 */
package com.oblezo.delivery.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import icons.NotificationIconProvider;

/**
 * Through OneSignal: the app's handler of a received OneSignal push hands back a copy that,
 * once OneSignal builds it, carries the app's icon for the push's type, its colour and its text; a
 * push without data is passed on as it is styled by OneSignal alone.
 */
@RunWith(RobolectricTestRunner.class)
public class OneSignalPushTest {

    @Test
    public void aPushWithDataGetsTheAppsIconAndText() throws Exception {
        JSONObject data = new JSONObject().put("click_action", "TYPE_NEW_DUEL_AVAILABLE").put("card_id", "duel-1");
        // The click_action value names the notification type whose icon is expected.
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(new OSNotification("Anna calls you to a duel", data));

        new NotificationOneSignalService().remoteNotificationReceived(ApplicationProvider.getApplicationContext(), event);

        // The handler must complete the event itself; otherwise getCompleted has nothing to
        // return.
        assertTrue(event.isComplete());
        OSMutableNotification completed = (OSMutableNotification) event.getCompleted();
        Notification shown = build(completed);
        assertEquals(new NotificationIconProvider().iconFor(com.oblezo.domain.entity.Notification.Type.TYPE_NEW_DUEL_AVAILABLE),
                shown.getSmallIcon().getResId());
        assertEquals("Anna calls you to a duel", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The colour is compared as a 32-bit ARGB int.
        assertEquals(0xFF00FF00, shown.color);
    }

    @Test
    public void aPushWithoutDataIsPassedOnUnstyled() {
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(new OSNotification("Hello", null));

        new NotificationOneSignalService().remoteNotificationReceived(ApplicationProvider.getApplicationContext(), event);

        OSMutableNotification completed = (OSMutableNotification) event.getCompleted();
        assertNotNull(completed.getExtender());
        Notification shown = build(completed);
        assertSame(null, shown.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * The builder starts with a platform icon so it can build even if the extender sets none. The
     * first test's icon check shows the extender replaces it.
     */
    private static Notification build(OSMutableNotification notification) {
        Application app = ApplicationProvider.getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "onesignal")
                .setSmallIcon(android.R.drawable.sym_def_app_icon);
        return notification.getExtender().extend(builder).build();
    }
}
