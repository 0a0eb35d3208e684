/*
 * Handles diagnostic text. logMessage discards its argument, while reportError appends the device
 * model to non-blank text and records it as a non-fatal exception in Firebase Crashlytics.
 */
package app.tarot.util;

import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {
    private static CrashReporter instance = null;

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public void logMessage(String content) {
    }

    public void reportError(String content) {
        // Null or blank content is dropped without recording anything.
        if (StringUtils.getInstance().isNotBlank(content)) {
            content += "--BuildConfig.DEBUG:false--" + Build.MODEL;
            FirebaseCrashlytics.getInstance().recordException(new Exception(content));
        }
    }
}
