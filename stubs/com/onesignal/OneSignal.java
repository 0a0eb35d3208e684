// Stand-in for the OneSignal push SDK: keeps the app's setup (log level, opened-notification
// handler) and lets a test or a run "open a notification" through
// openNotification, in place of the push service. No network. Not the real SDK.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class OneSignal {
    private static final String TAG = "OneSignal";

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    private static OSNotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    /** Logcat level and on-screen level; the stand-in only writes to logcat (tag OneSignal). */
    public static void setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual) {
        logCatLevel = logCat == null ? LOG_LEVEL.NONE : logCat;
    }

    public static void initWithContext(Context context) {
        log(LOG_LEVEL.DEBUG, "initWithContext: " + context);
    }

    public static void setAppId(String newAppId) {
        // Only logged here; the SDK registers the device under this app id.
        log(LOG_LEVEL.DEBUG, "setAppId: " + newAppId);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
        log(LOG_LEVEL.VERBOSE, "setNotificationOpenedHandler: " + handler);
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {
        // Only logged here; the SDK would unsubscribe the device while notifications are disabled.
        log(LOG_LEVEL.VERBOSE, "unsubscribeWhenNotificationsAreDisabled: " + set);
    }

    /**
     * The push service's part: hands an opened notification to the registered handler on the
     * main thread (directly when called on it, else posted). Dropped with a warning when no
     * handler is registered.
     */
    public static void openNotification(OSNotificationOpenedResult result) {
        OSNotificationOpenedHandler handler = openedHandler;
        if (handler == null) {
            log(LOG_LEVEL.WARN, "Notification opened but no OSNotificationOpenedHandler is set");
            return;
        }
        log(LOG_LEVEL.DEBUG, "Notification opened: " + result);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.notificationOpened(result);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> handler.notificationOpened(result));
        }
    }

    private static void log(LOG_LEVEL level, String message) {
        if (level == LOG_LEVEL.NONE || level.ordinal() > logCatLevel.ordinal()) return;
        switch (level) {
            case FATAL:
            case ERROR:
                Log.e(TAG, message);
                break;
            case WARN:
                Log.w(TAG, message);
                break;
            case INFO:
                Log.i(TAG, message);
                break;
            case DEBUG:
                Log.d(TAG, message);
                break;
            default:
                Log.v(TAG, message);
        }
    }
}
