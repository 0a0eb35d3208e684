// Stand-in for the Google Mobile Ads SDK entry point: no ad network, only logs that the SDK
// was initialized. Not the real SDK.
package ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private static final String TAG = "MobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i(TAG, "Mobile Ads stand-in initialized (ads are served locally)");
    }
}
