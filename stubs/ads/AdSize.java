// Stand-in for the Google Mobile Ads banner size: a width in dp with a standard banner height
// (50 dp, 60 dp from 468 dp wide, 90 dp from 728 dp wide). Not the real SDK.
package ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int widthDp, int heightDp) {
        this.width = widthDp;
        this.height = heightDp;
    }

    /** A banner as wide as widthDp, with the tallest standard banner height that width fits. */
    public static AdSize forWidth(Context context, int widthDp) {
        int width = Math.max(widthDp, 0);
        int height = width >= 728 ? 90 : width >= 468 ? 60 : 50;
        return new AdSize(width, height);
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
