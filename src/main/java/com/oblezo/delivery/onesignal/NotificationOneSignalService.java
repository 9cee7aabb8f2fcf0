/*
 * Intercepts OneSignal notifications before they are shown. The notification's additional data is
 * turned into a domain Notification through the PushInteractor, which also supplies an icon for
 * the notification's type. An extender on a mutable copy then sets the colour, the small icon and
 * the content text, and the event is completed with that copy. The interactor is injected in the
 * constructor and read only through getFirebaseInteractor, which throws if it was never set.
 */
package com.oblezo.delivery.onesignal;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.domain.entity.Notification;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import java.util.Objects;

import java.math.BigInteger;

import org.json.JSONObject;

import app.push.PushInteractor;

public final class NotificationOneSignalService implements OneSignal.OSRemoteNotificationReceivedHandler {
    public static final Companion companion = new Companion();
    /**
     * Public so the injector can assign it; a null value makes getFirebaseInteractor throw.
     */
    public PushInteractor firebaseInteractor;

    public static final class Companion {
        private Companion() {
        }
    }

    public NotificationOneSignalService() {
        SkillcupApp.getAppInjector().inject(this);
    }

    /**
     * Returns null when either the notification or its additional data is null. For data
     * {"card_id":"42"}, cardIdValue becomes "42" and postId and pushId become null, but
     * clickAction keeps the text "null", because only the three ids are converted.
     */
    private final Notification buildNotification(OSNotification osNotification) {
        JSONObject data;
        String cardIdValue;
        if (osNotification != null) {
            data = osNotification.getAdditionalData();
        } else {
            data = null;
        }
        if (data == null) {
            return null;
        }
        String message = osNotification.getBody();
        // The text "null" stands for a missing value
        String postId = data.optString("post_id", "null");
        String cardId = data.optString("card_id", "null");
        String pushId = data.optString("push_id", "null");
        String clickAction = data.optString("click_action", "null");
        PushInteractor firebaseInteractor = getFirebaseInteractor();
        String postIdValue = null;
        if (Objects.equals(cardId, "null")) {
            cardIdValue = null;
        } else {
            cardIdValue = cardId;
        }
        if (!Objects.equals(postId, "null")) {
            postIdValue = postId;
        }
        if (Objects.equals(pushId, "null")) {
            pushId = null;
        }
        // The second argument is always passed as null here.
        return firebaseInteractor.createNotification(clickAction, null, message, cardIdValue, postIdValue, pushId);
    }

    private static final NotificationCompat.Builder applyNotificationStyle(Integer iconRes, Notification notification, NotificationCompat.Builder builder) {
        // BigInteger is used because this hex text is larger than Integer.MAX_VALUE; intValue
        // keeps only the low 32 bits.
        builder.setColor(new BigInteger("FF00FF00", 16).intValue());
        // A null icon or a null notification leaves that part of the builder as OneSignal set it.
        if (iconRes != null) {
            builder.setSmallIcon(iconRes.intValue());
        }
        if (notification != null) {
            builder.setContentText(notification.getDescription());
        }
        return builder;
    }

    public final PushInteractor getFirebaseInteractor() {
        PushInteractor interactor = this.firebaseInteractor;
        if (interactor != null) {
            return interactor;
        }
        throw new kotlin.UninitializedPropertyAccessException("lateinit property firebaseInteractor has not been initialized");
    }

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event) {
        OSNotification osNotification = event != null ? event.getNotification() : null;
        // Returning here leaves the event uncompleted; past this point it is always completed.
        if (osNotification == null) {
            return;
        }
        Notification notification = buildNotification(osNotification);
        // The icon is looked up only when buildNotification produced a notification, since it
        // needs that notification's type.
        Integer iconRes = notification != null ? Integer.valueOf(getFirebaseInteractor().getNotificationIcon(notification.getType())) : null;
        OSMutableNotification mutableCopy = osNotification.mutableCopy();
        // The lambda captures iconRes and notification and runs later, when OneSignal builds the
        // displayed notification.
        mutableCopy.setExtender(builder -> applyNotificationStyle(iconRes, notification, builder));
        event.complete(mutableCopy);
    }
}
