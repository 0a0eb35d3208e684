/*
 * Base click listener that passes a click to onDebouncedClick only when at least 500 ms have
 * passed since the previous click on the same listener.
 */
package app.tarot.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    public abstract void onDebouncedClick(View view);

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        long previousTime = lastClickTime;
        // every click restarts the interval, even an ignored one
        lastClickTime = currentTime;
        // Because lastClickTime starts at 0, the first click always passes. A negative difference
        // after a wall-clock change also counts as too soon.
        if (currentTime - previousTime < 500) {
            return;
        }
        onDebouncedClick(view);
    }
}
