package config;

/**
 * The app's own preferences file, and the keys of the colour tint in it.
 */
public final class PrefKeys {
    /**
     * This is the app's own file; values here are not in the default preferences.
     */
    public static final String preferencesFile = "net.evnozo.boibaitarot";
    public static final String tintEnabled = "tint_enabled";
    public static final String tintColor = "tint_color";
    public static final String baseColor = "base_color";

    private PrefKeys() {
    }
}
