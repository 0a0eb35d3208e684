/*
 * Starts share flows through the system chooser. sendEmail builds a mailto ACTION_SENDTO intent so
 * that email apps handle it, and shareText sends plain text to any app that accepts ACTION_SEND.
 * Both use StringUtils for blank checks, and only sendEmail catches failures.
 */
package app.tarot.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SharingHelper {
    private static SharingHelper instance = null;

    private SharingHelper() {
    }

    public static synchronized SharingHelper getInstance() {
        if (instance == null) {
            synchronized (SharingHelper.class) {
                if (instance == null) {
                    instance = new SharingHelper();
                }
            }
        }
        return instance;
    }

    public void sendEmail(Activity activity, String title, String email, String subject, String body) {
        if (activity == null) return;

        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // fromParts puts the address in as the scheme-specific part, so a blank address gives
            // a bare mailto: with no recipient.
            Uri uri = Uri.fromParts("mailto", StringUtils.getInstance().orEmpty(email), null);
            intent.setData(uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, StringUtils.getInstance().orEmpty(subject));
            intent.putExtra(Intent.EXTRA_TEXT, StringUtils.getInstance().orEmpty(body));
            // A blank title falls back to the fixed English chooser label.
            activity.startActivity(Intent.createChooser(intent, !StringUtils.getInstance().isNotBlank(title) ? "Choose an Email client" : title));
        } catch (Exception e) {
            // Any exception is caught, and logMessage records nothing, so a failure here leaves no
            // trace.
            CrashReporter.getInstance().logMessage("openEmailClient " + e.getMessage());
        }
    }

    public void shareText(Activity activity, String title, String defaultContent) {
        // Blank content makes this call do nothing. The title is passed as it is and may be null.
        if (activity == null
                || !StringUtils.getInstance().isNotBlank(defaultContent)) return;

        var intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, defaultContent);
        intent.setType("text/plain");
        // Unlike in sendEmail, a failure to start the chooser is not caught and reaches the
        // caller.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
