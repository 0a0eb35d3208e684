// Stand-in for OneSignal's in-app message tracker class; only its name is read. Not the real SDK.
package trackers;

public class InAppMessageTracker {
}
