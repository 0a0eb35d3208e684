package config;

/**
 * Preference keys of the colour tint.
 */
public final class PrefKeys {
    public static final String tintEnabled = "tint_enabled";
    public static final String tintColor = "tint_color";
    public static final String baseColor = "base_color";

    private PrefKeys() {
    }
}
