package prefs;

import android.content.Context;
import android.graphics.Color;

import config.PrefKeys;

/**
 * Reads a number from the app's own preferences file, and mixes two colours.
 */
public final class IntPrefs {
    private IntPrefs() {
    }

    /**
     * Reads PrefKeys.preferencesFile, not the default preferences; a missing key gives
     * defaultValue.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PrefKeys.preferencesFile, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }

    /**
     * Moves each channel of from towards to by ratio: 0 keeps from, 1 gives to.
     */
    public static int blend(int from, int to, float ratio) {
        // For example, blending 0xFF000000 and 0xFFFFFFFF at 0.5 rounds 127.5 up, giving
        // 0xFF808080.
        float keep = 1f - ratio;
        return Color.argb(
                Math.round(Color.alpha(from) * keep + Color.alpha(to) * ratio),
                Math.round(Color.red(from) * keep + Color.red(to) * ratio),
                Math.round(Color.green(from) * keep + Color.green(to) * ratio),
                Math.round(Color.blue(from) * keep + Color.blue(to) * ratio));
    }
}
