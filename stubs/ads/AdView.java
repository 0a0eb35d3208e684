// Stand-in for the Google Mobile Ads banner view: no ad network; loading shows a grey "Ad"
// placeholder of the banner's size, and the view keeps its state for tests. Not the real SDK.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private static final String TAG = "AdView";

    private String adUnitId;
    private AdSize adSize;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Shows the placeholder banner at once; needs the unit id and size set first. */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        if (destroyed) {
            Log.w(TAG, "loadAd called on a destroyed AdView; ignored");
            return;
        }
        // The placeholder appears before loadAd returns; the SDK loads over the network and
        // finishes later.
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setGravity(Gravity.CENTER);
        removeAllViews();
        addView(placeholder, new LayoutParams(
                Math.round(adSize.getWidth() * density),
                Math.round(adSize.getHeight() * density),
                Gravity.CENTER));
        loaded = true;
        Log.i(TAG, "Banner loaded: unit=" + adUnitId + " size=" + adSize);
    }

    public void pause() {
        if (!destroyed) paused = true;
    }

    public void resume() {
        if (!destroyed) paused = false;
    }

    public void destroy() {
        removeAllViews();
        loaded = false;
        destroyed = true;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
