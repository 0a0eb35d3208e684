package net.evnozo.boibaitarot;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;

import ads.MobileAds;

import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;

import androidx.multidex.MultiDexApplication;

import net.evnozo.boibaitarot.activities.MainActivity;

// Main Application where we initialize our library
public class MyApplication extends MultiDexApplication {

    private void configureOneSignal() {
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        //END OF INIT FOR ONESIGNAL

        OneSignal.setNotificationOpenedHandler(result -> onNotificationOpened(result));

        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
    }

    // Handler for an opened notification: opens its URL, otherwise the main screen.
    private void onNotificationOpened(OSNotificationOpenedResult result) {
        // Nothing opens when the result or its action is null, or when the action has neither a
        // URL nor additional data.
        if(result == null || result.getNotification() == null) return;
        final OSNotification action = result.getNotification();
        Intent intent;
        final String launchUrl = action.getLaunchURL();

        if ( launchUrl != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
        } else {
            if (action.getAdditionalData() == null)
                return;
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }

        // Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK;
        // CLEAR_TASK also drops the activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first; the OneSignal setup comes last, after Firebase and the ads
        // SDK are initialized.
        super.onCreate();

        // Initialize Firebase
        FirebaseApp.initializeApp(this);
        // Enable vector drawables from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this);

        //configuration oneSignal
        configureOneSignal();
    }

}
