// Stand-in for the Google UMP consent SDK's consent form: showing it records consent
// (status 3 in SharedPreferences "consent_stand_in") and reports dismissal with no error.
// Not the real SDK.
package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class ConsentForm {
    private static final String TAG = "ConsentForm";

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        ConsentInformation.prefs(activity.getApplicationContext()).edit()
                .putInt(ConsentInformation.KEY_STATUS, ConsentInformation.ConsentStatus.OBTAINED)
                .commit();
        Log.i(TAG, "Consent form shown; consent recorded");
        if (onDismissed != null) {
            new Handler(Looper.getMainLooper()).post(() -> onDismissed.onConsentFormDismissed(null));
        }
    }
}
