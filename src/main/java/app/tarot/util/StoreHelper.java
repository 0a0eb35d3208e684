/*
 * Opens another app or its store page. On API 30 and newer, openApp always goes to the store
 * listing. On older versions it launches the installed app and falls back to the listing when the
 * package is unknown. openStoreListing tries the market: scheme first and then the web Play Store
 * page, and openAppStore points it at this app's own package.
 */
package app.tarot.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class StoreHelper {
    private static StoreHelper instance = null;

    private StoreHelper() {
    }

    public static synchronized StoreHelper getInstance() {
        if (instance == null) {
            synchronized (StoreHelper.class) {
                if (instance == null) {
                    instance = new StoreHelper();
                }
            }
        }
        return instance;
    }

    public void openApp(Activity activity, String appId) {
        if (activity == null
                || !StringUtils.getInstance().isNotBlank(appId)) {
            return;
        }
        // On API 30+ no installed-app lookup is attempted, so even an installed app is opened in
        // the store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            openStoreListing(activity, appId);
            return;
        }
        try {
            // This serves only as an existence check. An unknown package throws
            // NameNotFoundException, which leads to the store listing.
            activity.getPackageManager().getPackageInfo(appId, 0);

            final var packageManager = activity.getPackageManager();
            // An installed package with no launcher activity returns here without opening
            // anything.
            if (packageManager == null
                    || packageManager.getLaunchIntentForPackage(appId) == null) {
                return;
            }
            var launchIntent =
                    packageManager.getLaunchIntentForPackage(appId);
            if (launchIntent != null) {
                // CLEAR_TASK together with NEW_TASK starts the target in a fresh task and clears
                // any existing task of that app.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(launchIntent);
        } catch (PackageManager.NameNotFoundException e) {
            openStoreListing(activity, appId);
        }
    }

    public void openAppStore(Activity activity) {
        if (activity == null)
            return;

        // Same package as the imported R class of this app.
        String packageName = "net.evnozo.boibaitarot";
        openStoreListing(activity, packageName);
    }

    public void openStoreListing(Activity activity, String appId) {
        if (activity == null)
            return;

        // appId is neither checked nor encoded, so a null id turns into the literal text "null".
        var marketUri = Uri.parse("market://details?id=" + appId);
        var marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
