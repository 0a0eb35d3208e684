package flags;

import android.content.Context;

import config.PrefKeys;

/**
 * Reads a flag from the app's own preferences file.
 */
public final class BooleanPrefs {
    private BooleanPrefs() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // A missing key, or a file never written, gives defaultValue.
        return context.getSharedPreferences(PrefKeys.preferencesFile, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }
}
