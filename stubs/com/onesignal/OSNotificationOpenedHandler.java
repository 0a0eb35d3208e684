// Stand-in for OneSignal's opened-notification handler interface. Not the real SDK.
package com.onesignal;

public interface OSNotificationOpenedHandler {
    void notificationOpened(OSNotificationOpenedResult result);
}
