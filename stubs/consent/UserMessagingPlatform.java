// Stand-in for the Google UMP consent SDK entry point: gives the stand-in consent information
// and loads a local consent form while one is available. Not the real SDK.
package consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** Delivers a form (main looper) while one is available, else a FormError. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        Handler main = new Handler(Looper.getMainLooper());
        if (getConsentInformation(context).isConsentFormAvailable()) {
            ConsentForm form = new ConsentForm();
            if (onSuccess != null) main.post(() -> onSuccess.onConsentFormLoadSuccess(form));
        } else if (onFailure != null) {
            main.post(() -> onFailure.onConsentFormLoadFailure(new FormError("No available form can be built.")));
        }
    }
}
