// Stand-in for the Google Mobile Ads interstitial load callback; no-op methods to override.
// Not the real SDK.
package interstitial;

import ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
