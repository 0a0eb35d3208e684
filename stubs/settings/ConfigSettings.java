// Stand-in for Firebase Remote Config's settings object: carries no settings, as the app only
// builds the defaults. Not the real SDK.
package settings;

public final class ConfigSettings {
    private ConfigSettings() {
    }

    public static class Builder {
        public Builder() {
        }

        public ConfigSettings build() {
            return new ConfigSettings();
        }
    }
}
