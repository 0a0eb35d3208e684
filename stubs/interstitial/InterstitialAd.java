// Stand-in for the Google Mobile Ads interstitial: no ad network; load delivers a local ad and
// show "shows" it (logs) and then reports dismissal, all posted on the main looper.
// Not the real SDK.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;
import ads.LoadAdError;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Delivers a new ad to onAdLoaded, or a LoadAdError when the unit id is blank. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        if (loadCallback == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            main.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError("Invalid request: missing ad unit ID.")));
            return;
        }
        InterstitialAd ad = new InterstitialAd(adUnitId);
        Log.i(TAG, "Interstitial loaded: unit=" + adUnitId);
        main.post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the ad once: logs it and then calls onAdDismissed. A second show, or one without an
     * activity, calls onAdFailedToShow instead.
     */
    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        FullScreenContentCallback cb = callback;
        if (shown || activity == null) {
            AdError error = shown
                    ? new AdError("The ad has already been shown.")
                    : new AdError("The ad can not be shown without an activity.");
            Log.w(TAG, "Interstitial not shown: " + error.getMessage());
            if (cb != null) main.post(() -> cb.onAdFailedToShow(error));
            return;
        }
        shown = true;
        Log.i(TAG, "Interstitial shown: unit=" + adUnitId + " on " + activity.getClass().getSimpleName());
        // Dismissal is posted at once; the SDK reports it only after the user closes the ad.
        if (cb != null) main.post(cb::onAdDismissed);
    }
}
