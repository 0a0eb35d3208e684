/*
 * Shared string helpers: blank checks and null-to-empty conversion, accent stripping, URL path
 * encoding, and an email signature with device, OS and app version details. Each method handles
 * its own failures by returning a fallback value and calling CrashReporter instead of throwing.
 */
package app.tarot.util;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Normalizer;

import net.evnozo.boibaitarot.R;

public class StringUtils {
    private static StringUtils instance = null;

    private StringUtils() {
    }

    public static synchronized StringUtils getInstance() {
        if (instance == null) {
            synchronized (StringUtils.class) {
                if (instance == null) {
                    instance = new StringUtils();
                }
            }
        }
        return instance;
    }

    public String buildSignature(Context context, String compactContent) {
        if (context == null) return "";

        try {
            // The blank lines push the details below the user's text, and a dashed separator comes
            // before compactContent.
            String compactFooter = " \n \n \n \n \n \n \n \n\n -------------------- \n";
            String device = " Android Device: " + Build.MODEL + " (" + Build.MANUFACTURER + ")" + "\n";
            String os = " Android Version: " + Build.VERSION.RELEASE + "\n";
            // App name and version are joined with no space, so a name "Name" gives
            // "Name1.0.10(10)".
            String appName = context.getString(R.string.app_name) + getVersion();
            return compactFooter + compactContent + device + os + appName;
        } catch (Exception e) {
            CrashReporter.getInstance().logMessage("generateSignature " + e.getMessage());
        }
        return "";
    }

    public String orEmpty(String data) {
        // Whitespace-only input also becomes "", while " a " is returned untrimmed.
        return !isNotBlank(data) ? "" : data;
    }

    public String getVersion() {
        return "1.0.10(10)";
    }

    public boolean isNotBlank(String data) {
        // trim removes only characters up to U+0020, so a string of non-breaking spaces counts as
        // not blank.
        return data != null && !data.trim().isEmpty();
    }

    public String removeAccents(String str) {
        try {
            // NFD splits letters such as "ế" into a base letter plus combining marks, which the
            // regex deletes. Đ and đ have no decomposition and are mapped by hand, so "Bói bài"
            // becomes "Boi bai".
            return Normalizer.normalize(str, Normalizer.Form.NFD)
                    .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "")
                    .replace("Đ", "D")
                    .replace("đ", "d");
        } catch (Exception e) {
            // A null str makes normalize throw, and the call ends up returning "".
            CrashReporter.getInstance().logMessage(" stripAccents" + e.getMessage());
        }
        return "";
    }

    public String encodeUrl(String link) {
        if (!isNotBlank(link)) return "";

        try {
            var url = new URL(link);
            // URLEncoder does form encoding, so '/' is restored and '+' for spaces becomes %20.
            // For example, "/a b/c" becomes "/a%20b/c", and an existing "%20" becomes "%2520".
            var encodedPath = URLEncoder.encode(url.getPath(), "UTF-8")
                    .replace("%2F", "/")
                    .replace("+", "%20");
            // Query and fragment are copied unencoded, and getAuthority keeps any user info and
            // port.
            return url.getProtocol() + "://" + url.getAuthority() + encodedPath
                    + (url.getQuery() == null ? "" : "?" + url.getQuery())
                    + (url.getRef() == null ? "" : "#" + url.getRef());
        } catch (UnsupportedEncodingException | MalformedURLException e) {
            // A malformed link is reported as an error and returned unchanged.
            CrashReporter.getInstance().reportError(e.getMessage());
            return link;
        }
    }
}
