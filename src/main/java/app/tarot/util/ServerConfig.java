/*
 * Keeps the API server URL and key read from Firebase Remote Config and joins them into a base
 * path. buildBaseUrl and refresh fill the cache in the same way, and refresh does so without
 * building the URL.
 */
package app.tarot.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ServerConfig {
    private static ServerConfig instance = null;

    private ServerConfig() {
    }

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Both start as null and are filled from Remote Config by buildBaseUrl or refresh.
     */
    String key;
    String serverUrl;

    public String buildBaseUrl() {
        var keyPri = FirebaseRemoteConfig.getInstance().getString("key_pri_boibaitay");
        var apiServer = FirebaseRemoteConfig.getInstance().getString("api_server_boibaitay");
        // Only a null or blank cached value is replaced, so once a value is set, later Remote
        // Config changes are not picked up.
        if (!StringUtils.getInstance().isNotBlank(serverUrl)) {
            serverUrl = apiServer;
        }
        if (!StringUtils.getInstance().isNotBlank(key)) {
            key = keyPri;
        }
        return serverUrl + "boibai/" + key + "/";
    }

    /**
     * Filling the cache ahead of time lets later buildBaseUrl calls reuse the values already
     * stored.
     */
    public void refresh() {
        var keyPri = FirebaseRemoteConfig.getInstance().getString("key_pri_boibaitay");
        var apiServer = FirebaseRemoteConfig.getInstance().getString("api_server_boibaitay");
        if (!StringUtils.getInstance().isNotBlank(serverUrl)) {
            serverUrl = apiServer;
        }
        if (!StringUtils.getInstance().isNotBlank(key)) {
            key = keyPri;
        }
    }
}
