// Stand-in for the Google Mobile Ads full-screen ad callback; every method is a no-op to
// override. Not the real SDK.
package ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShow(AdError adError) {
    }

    public void onAdDismissed() {
    }
}
