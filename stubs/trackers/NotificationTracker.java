// Stand-in for OneSignal's notification tracker class; only its name is read. Not the real SDK.
package trackers;

public class NotificationTracker {
}
