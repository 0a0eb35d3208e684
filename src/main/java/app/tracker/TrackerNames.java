/*
 * Holds the fully qualified names of the in-app message and notification tracker classes. They are
 * resolved once when the class initializes and exposed through getters on a singleton.
 */
package app.tracker;

import kotlin.jvm.internal.Intrinsics;

import trackers.InAppMessageTracker;
import trackers.NotificationTracker;

public final class TrackerNames {
    public static final TrackerNames instance = new TrackerNames();

    private static final String inAppMessageTrackerName;

    private static final String notificationTrackerName;

    public final String getInAppMessageTrackerName() {
        return inAppMessageTrackerName;
    }

    public final String getNotificationTrackerName() {
        return notificationTrackerName;
    }

    private TrackerNames() {
    }

    static {
        String canonicalName = InAppMessageTracker.class.getCanonicalName();
        // getCanonicalName returns null for local or anonymous classes; checkNotNull then throws,
        // which fails class initialization.
        Intrinsics.checkNotNull(canonicalName, "OSInAppMessageTracker::class.java.canonicalName");
        inAppMessageTrackerName = canonicalName;
        canonicalName = NotificationTracker.class.getCanonicalName();
        Intrinsics.checkNotNull(canonicalName, "OSNotificationTracker::class.java.canonicalName");
        notificationTrackerName = canonicalName;
    }
}
