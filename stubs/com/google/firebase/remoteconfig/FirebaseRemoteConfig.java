// Stand-in for the Firebase Remote Config SDK: keeps in-app defaults and active values, and
// "fetches" from a local JSON file (key -> value) named by the system property
// remote.config.file instead of the Firebase server. Not the real SDK.
package com.google.firebase.remoteconfig;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import settings.ConfigSettings;
import tasks.Publisher;

public final class FirebaseRemoteConfig {
    /** System property naming the JSON file that plays the Remote Config server. */
    public static final String CONFIG_FILE_PROPERTY = "remote.config.file";

    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** For tests: forgets defaults and active values (the instance outlives a Robolectric test). */
    public static synchronized void reset() {
        instance = null;
    }

    /** The fetch interval and timeout settings mean nothing for a local file. */
    public Publisher<Void> setConfigSettingsAsync(ConfigSettings settings) {
        return Publisher.forValue(null);
    }

    /** Replaces the in-app defaults; values are kept as their string form. */
    public synchronized Publisher<Void> setDefaultsAsync(Map<String, Object> defaultValues) {
        defaults.clear();
        if (defaultValues != null) {
            for (Map.Entry<String, Object> e : defaultValues.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    defaults.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return Publisher.forValue(null);
    }

    /**
     * Reads the file named by remote.config.file and makes its values active. Succeeds with TRUE
     * when the active values changed, FALSE when they were already the same; fails (as an
     * unreachable server) when the property is unset or the file cannot be read or parsed.
     */
    public Publisher<Boolean> fetchAndActivate() {
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            return fail("Remote config server unreachable: system property "
                    + CONFIG_FILE_PROPERTY + " is not set");
        }
        Map<String, String> fetched = new HashMap<>();
        try {
            // The file is read on the calling thread, and the task is already finished when
            // returned; the SDK fetches in the background.
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value != JSONObject.NULL) fetched.put(key, String.valueOf(value));
            }
        } catch (IOException | JSONException | RuntimeException e) {
            return fail("Remote config fetch failed from " + path + ": " + e);
        }
        boolean changed;
        synchronized (this) {
            changed = !active.equals(fetched);
            active.clear();
            active.putAll(fetched);
        }
        Log.i(TAG, "Activated " + fetched.size() + " values from " + path + (changed ? "" : " (unchanged)"));
        return Publisher.forValue(changed);
    }

    private static Publisher<Boolean> fail(String message) {
        Log.w(TAG, message);
        return Publisher.forException(new Exception(message));
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** getString(key) read as a number (fraction dropped); 0 when missing or not a number. */
    public long getLong(String key) {
        String value = getString(key).trim();
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException notWhole) {
            try {
                double d = Double.parseDouble(value);
                return Double.isNaN(d) || Double.isInfinite(d) ? 0L : (long) d;
            } catch (NumberFormatException notNumber) {
                return 0L;
            }
        }
    }
}
