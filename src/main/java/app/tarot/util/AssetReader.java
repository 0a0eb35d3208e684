/*
 * Reads a whole text asset into one string through a lazily created shared instance. IO failures
 * are printed and passed to CrashReporter.logMessage, and whatever was read before the failure is
 * still returned.
 */
package app.tarot.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    private static AssetReader instance = null;

    private AssetReader() {
    }

    public static synchronized AssetReader getInstance() {
        if (instance == null) {
            synchronized (AssetReader.class) {
                if (instance == null) {
                    instance = new AssetReader();
                }
            }
        }
        return instance;
    }

    public String readAssetFile(Context context, String fileName) {
        // Without a context there is no asset manager, so an empty string stands for this failure.
        if (context == null) return "";

        var buf = new StringBuilder();
        try {
            try (var inputStream = context.getResources().getAssets().open(fileName, AssetManager.ACCESS_UNKNOWN);
                 var in = new BufferedReader(new InputStreamReader(inputStream))) {
                String str;
                while ((str = in.readLine()) != null) {
                    // readLine strips line terminators, so each line gets '\n' back, and a
                    // non-empty result ends with '\n' even if the asset's last line had none.
                    buf.append(str).append('\n');
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            CrashReporter.getInstance().logMessage("readFileFromAssets " + e.getMessage());
        }
        // After an IOException the partly filled buffer is returned, so callers cannot tell a
        // failed read from a shorter file.
        return buf.toString();
    }
}
