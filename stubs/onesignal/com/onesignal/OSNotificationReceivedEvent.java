package com.onesignal;

/**
 * Stand-in for OneSignal's received-push event (see OneSignal): the push, and the one the handler
 * completes it with (null when it drops the push).
 */
public class OSNotificationReceivedEvent {

    private final OSNotification notification;
    private OSNotification completed;
    private boolean isComplete;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        completed = notification;
        isComplete = true;
    }

    public OSNotification getCompleted() {
        return completed;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
