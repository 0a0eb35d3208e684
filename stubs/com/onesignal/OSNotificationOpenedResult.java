// Stand-in for OneSignal's opened-notification result: wraps the opened notification.
// Not the real SDK.
package com.onesignal;

public final class OSNotificationOpenedResult {
    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    @Override
    public String toString() {
        return "OSNotificationOpenedResult{notification=" + notification + "}";
    }
}
