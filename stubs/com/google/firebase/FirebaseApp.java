// Stand-in for the Firebase core SDK (FirebaseApp): logs its initialization. Not the real SDK.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public final class FirebaseApp {
    private static final String TAG = "FirebaseApp";

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        Log.i(TAG, "Default FirebaseApp initialized for " + context.getPackageName());
        return new FirebaseApp();
    }
}
