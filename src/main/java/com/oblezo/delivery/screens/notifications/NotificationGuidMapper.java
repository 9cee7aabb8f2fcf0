/*
 * Maps each shown notification to its guid for the batching pipeline in NotificationsViewModel.
 * The shared INSTANCE holds no state, and invoke rejects a null notification before returning
 * getGuid().
 */
package com.oblezo.delivery.screens.notifications;

import com.oblezo.domain.entity.Notification;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

final class NotificationGuidMapper extends Lambda<String> implements Function1<Notification, String> {
    public static final NotificationGuidMapper INSTANCE = new NotificationGuidMapper();

    NotificationGuidMapper() {
        super(1);
    }

    @Override
    public final String invoke(final Notification it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getGuid();
    }
}
