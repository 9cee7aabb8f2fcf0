/*
 * Handles Firebase pushes and token refreshes. An incoming message is turned into a Notification
 * by firebaseInteractor; if that works, it is shown with an intent that opens
 * AuthorizationActivity, and then logged. A refreshed token is always logged, but it is passed to
 * pushTokenRegistrar only when canRegisterToken allows it. The collaborators are injected both in
 * the constructor and again in onCreate.
 */
package com.oblezo.delivery.firebase;

import android.content.Intent;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.screens.authorize.AuthorizationActivity;
import com.oblezo.domain.entity.Notification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import push.PushTokenRegistrar;

import notification.NotificationDisplayer;

import logging.Logger;

import interactor.DeviceState;
import interactor.FirebaseInteractor;
import interactor.Preferences;
import interactor.Session;

public class SkillcupFirebaseMessagingService extends FirebaseMessagingService {

    FirebaseInteractor firebaseInteractor;

    NotificationDisplayer notificationDisplayer;

    Session session;

    DeviceState deviceState;

    PushTokenRegistrar pushTokenRegistrar;

    Preferences preferences;

    public SkillcupFirebaseMessagingService() {
        SkillcupApp.getComponent().inject(this);
    }

    // The token is only sent when neither the session nor the device state blocks it
    private boolean canRegisterToken() {
        return !session.isRestricted() && !deviceState.isBlocked();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SkillcupApp.getComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Notification notification = firebaseInteractor.toNotification(remoteMessage);
        // A null result means the message could not be mapped, so nothing is shown or logged for
        // it.
        if (notification != null) {
            Intent intent = AuthorizationActivity.createIntent(this, notification);
            // The intent carries the notification itself, so the tap target gets the same data
            // that is displayed.
            notificationDisplayer.show(notification, intent);
            Logger.info("Notification Created %s", notification.toString());
        }
    }

    @Override
    public void onNewToken(String token) {
        Logger.info("Refreshed token: %s", token);

        if (canRegisterToken()) {
            pushTokenRegistrar.register(token);
        }
    }
}
