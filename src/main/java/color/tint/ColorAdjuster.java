package color.tint;

import android.content.Context;
import android.graphics.Color;

import graphics.ColorMath;
import config.PrefKeys;
import prefs.IntPrefs;
import flags.BooleanPrefs;

/**
 * Applies an optional tint overlay to colors.
 * <p>
 * A tint is only applied when the tint feature is enabled and the given {@code fromColor},
 * made fully opaque, equals the configured base color.
 */
public class ColorAdjuster {

    /**
     * All four fields are read once at construction; later preference or density changes need a
     * new instance.
     */
    private final boolean enabled;
    private final int tintColor;
    private final int alphaLimit;
    private final float density;

    public ColorAdjuster(Context context) {
        enabled = BooleanPrefs.getBoolean(context, PrefKeys.tintEnabled, false);
        tintColor = IntPrefs.getInt(context, PrefKeys.tintColor, 0);
        // Despite its name this holds the configured base color, compared against opaque input
        // colors.
        alphaLimit = IntPrefs.getInt(context, PrefKeys.baseColor, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    private boolean matchesAlphaLimit(int color) {
        // Alpha is forced to 255 so colors differing only in transparency still match the base
        // color.
        return ColorMath.withAlpha(color, 255) == alphaLimit;
    }

    /**
     * Converts the given value, scaled by the display density, into a fraction of at most 1.0f.
     */
    public float computeScale(float readingFontSize) {
        // Non-positive density or size yields scale 0, which leaves the color unblended.
        if (density <= 0f || readingFontSize <= 0f) return 0.0f;
        float normalized = readingFontSize / density;
        float log = (float) Math.log1p(normalized);
        // Example: size 3 at density 1 gives log1p(3) about 1.386, progress about 8.24, scale
        // about 0.082; the result reaches 1 only for very large sizes.
        float progress = 2f + 4.5f * log;
        return Math.min(progress / 100f, 1f);
    }

    /**
     * Blend tint color onto the original color using a density-derived scale.
     */
    public int blendTint(int color, float readingFontSize) {
        float scale = computeScale(readingFontSize);
        // The original alpha is kept and restored after blending, so the tint changes only the RGB
        // channels.
        int alpha = Color.alpha(color);
        int base = ColorMath.withAlpha(color, 255);
        int blended = IntPrefs.blend(base, tintColor, scale);
        return ColorMath.withAlpha(blended, alpha);
    }

    /**
     * Returns the original color, or a tinted version when the tint feature is enabled and
     * {@code fromColor} made opaque equals the configured base color.
     */
    public int applyTint(int fromColor, float readingFontSize) {
        if (!enabled || !matchesAlphaLimit(fromColor)) return fromColor;
        return blendTint(fromColor, readingFontSize);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
