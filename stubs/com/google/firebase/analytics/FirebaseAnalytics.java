// Stand-in for the Firebase Analytics SDK: records events to the log. Not the real SDK.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** Logs "event: NAME item_name=VALUE params={...}" under the tag FirebaseAnalytics. */
    @SuppressWarnings("deprecation") // Bundle.get: values are logged whatever their type
    public void logEvent(String name, Bundle params) {
        StringBuilder all = new StringBuilder("{");
        String itemName = null;
        if (params != null) {
            itemName = params.getString("item_name");
            for (String key : new TreeSet<>(params.keySet())) {
                if (all.length() > 1) all.append(", ");
                all.append(key).append('=').append(params.get(key));
            }
        }
        all.append('}');
        Log.i(TAG, "event: " + name + " item_name=" + itemName + " params=" + all);
    }
}
