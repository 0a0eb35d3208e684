// Stand-in for OneSignal's notification: its launch URL and additional data. Not the real SDK.
package com.onesignal;

import org.json.JSONObject;

public final class OSNotification {
    private final String launchUrl;
    private final JSONObject additionalData;

    public OSNotification(String launchUrl, JSONObject additionalData) {
        this.launchUrl = launchUrl;
        this.additionalData = additionalData;
    }

    public String getLaunchURL() {
        return launchUrl;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    @Override
    public String toString() {
        return "OSNotification{launchUrl=" + launchUrl + ", additionalData=" + additionalData + "}";
    }
}
