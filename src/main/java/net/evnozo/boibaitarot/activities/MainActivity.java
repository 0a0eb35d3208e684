package net.evnozo.boibaitarot.activities;

import android.content.DialogInterface;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

import ads.AdError;
import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.FullScreenContentCallback;
import ads.LoadAdError;

import app.tarot.util.AssetReader;
import app.tarot.util.CrashReporter;
import app.tarot.util.ServerConfig;
import app.tarot.util.StoreHelper;
import app.tarot.util.StringUtils;

import callback.Callback;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import consent.ConsentForm;
import consent.ConsentInformation;
import consent.ConsentRequestParameters;
import consent.FormError;
import consent.UserMessagingPlatform;

import databinding.ActivityMainBinding;

import dialog.DialogResult;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import com.bumptech.glide.load.DecodeFormat;

import model.DataItem;
import model.ScreenSize;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.data.AppPreferences;

import com.google.gson.reflect.TypeToken;

import settings.ConfigSettings;

import tasks.Publisher;

public class MainActivity extends AppCompatActivity {
    private ActivityMainBinding binding;
    private AdView bannerAdView;
    private Callback<Boolean> interstitialCallback;
    private Callback<DialogResult> pendingDialogCallback;
    /**
     * Filled in onCreate before any ad is sized; getAdSize and getStatusBarHeight fall back when
     * it is null.
     */
    ScreenSize screenSize;
    private InterstitialAd interstitialAd;
    private ConsentInformation consentInformation;

    private List<DataItem> dataItems;

    /**
     * Runs on completion whether or not the fetch succeeded; only a successful task refreshes
     * ServerConfig and triggers the version and package checks.
     */
    private void handleConfigFetch(Publisher<Boolean> task) {
        if (task.isSuccessful()) {
            ServerConfig.getInstance().refresh();
            // Check version and Package on the server
            checkVersionAndPackage();
        } else {
            handleConfigResult(task);
        }
    }

    /**
     * The form error is ignored: a fresh form is loaded and shown again while the consent status
     * is still 2.
     */
    private void retryConsentForm(FormError e) {
        showConsentForm();
    }

    private void loadConsentForm(ConsentForm consentForm) {
        // A loaded form is shown only for consent status 2; for any other status it is dropped
        // unshown.
        if (consentInformation.getConsentStatus() == 2) {
            consentForm.show(this, formError -> retryConsentForm(formError));
        }
    }

    private static void logFormError(FormError it) {
        CrashReporter.getInstance().logMessage("formError" + it.getMessage());
    }

    /**
     * Clicks can arrive after finish() was requested; then the dialog is neither dismissed nor
     * reported to the callback.
     */
    private void onPositiveClicked(DialogInterface dialog, int which) {
        if (isFinishing()) return;
        // Dismiss current dialog and invoke callback
        dialog.dismiss();
        invokeDialogCallback(DialogResult.KEY_POSITIVE_BUTTON);
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        if (isFinishing()) return;
        dialog.dismiss();
        invokeDialogCallback(DialogResult.KEY_NEGATIVE_BUTTON);
    }

    /**
     * Every click on this button finishes the activity after handing off to the store.
     */
    private void onUpdateClicked(DialogInterface dialog, int which) {
        if (isFinishing()) return;
        // Open the AppStore
        StoreHelper.getInstance().openAppStore(this);
        dialog.dismiss();
        finish();
    }

    /**
     * A null package name is passed to the store as an empty string.
     */
    private void onDownloadClicked(String packageName, DialogInterface dialog, int which) {
        if (isFinishing()) return;
        // Open the AppStore to download the package name
        StoreHelper.getInstance().openStoreListing(this, StringUtils.getInstance().orEmpty(packageName));
        // Dismiss the dialog
        dialog.dismiss();
        //Finish the MainActivity
        finish();
    }

    private void onConsentInfoUpdated() {
        // Log message the update success
        CrashReporter.getInstance().logMessage("onConsentInfoUpdateSuccess");
        if (consentInformation.isConsentFormAvailable()) {
            showConsentForm();
        }
    }

    private static void logConsentFormError(FormError it) {
        CrashReporter.getInstance().logMessage("formError" + it.getMessage());
    }

    /**
     * Runs through a post on the container, so after layout. The AdView is created before the
     * binding check; with no binding it is never attached or loaded.
     */
    private void loadBannerAd() {
        if (isFinishing()) return;
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(this.getString(R.string.str_ads_banner));

        if (binding == null) return;

        // Add ads into the BannerContainer view and add BannerAd into the ads
        binding.bannerContainer.removeAllViews();
        binding.bannerContainer.addView(bannerAdView);
        // Set the width of the Banner AdView
        AdSize adSize = this.getAdSize();
        bannerAdView.setAdSize(adSize);
        // Make a request for a banner ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Does nothing when no callback is pending or the result is null; the pending callback is
     * kept, so a later result reaches it again.
     */
    private void invokeDialogCallback(DialogResult result) {
        if (result != null && pendingDialogCallback != null) {
            pendingDialogCallback.onResult(result);
        }
    }

    /**
     * The callback is stored before validating, so only the most recent caller is notified, even
     * on the early cancel path. A blank title or positive text reports KEY_CANCEL and shows
     * nothing.
     */
    private void showDialog(String title, String message, String positiveText, String negativeText, Callback<DialogResult> onCloseCallback) {
        if (isFinishing() || onCloseCallback == null) return;
        pendingDialogCallback = onCloseCallback;
        if (!StringUtils.getInstance().isNotBlank(title) || !StringUtils.getInstance().isNotBlank(positiveText)) {
            invokeDialogCallback(DialogResult.KEY_CANCEL);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText, (dialog, which) -> onPositiveClicked(dialog, which));
        builder.setNegativeButton(negativeText, (dialog, which) -> onNegativeClicked(dialog, which));
        builder.show();
    }

    private void showUpdateDialog() {
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_version_update));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.str_this_app_new_version_vv));
        builder.setPositiveButton(getString(R.string.str_update), (dialog, which) -> onUpdateClicked(dialog, which));
        builder.show();
    }

    private void showDownloadDialog(String packageName) {
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.str_this_app_is_closed));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.str_download), (dialog, which) -> onDownloadClicked(packageName, dialog, which));
        builder.show();
    }

    /**
     * Default parameters are used; success shows the form only when one is available, and failure
     * is only logged.
     */
    private void loadConsentInfo() {
        if (isFinishing()) return;
        // Build the default consent request parameters
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // Calling UMP to request for the acquiring consent information before requesting ads
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params, () -> onConsentInfoUpdated(), e -> logConsentFormError(e));
    }

    private void fetchRemoteConfig() {
        FirebaseRemoteConfig
                .getInstance()
                .fetchAndActivate()
                .addOnCompleteListener(task -> handleConfigFetch(task))
                .addOnFailureListener(e -> logFetchFailure(e));
    }

    /**
     * The remote defaults are 10 and this app's own package, so without a server override neither
     * dialog appears. Version 11 or more shows the update dialog; another non-blank package shows
     * the download dialog. Both can show.
     */
    private void checkVersionAndPackage() {
        // Get the version from the server
        int version = (int) FirebaseRemoteConfig.getInstance().getLong("version_server_net_evnozo_boibaitarot");
        // Show the update dialog when the server has a newer version
        if (version > 10) this.showUpdateDialog();

        String packageName = FirebaseRemoteConfig.getInstance().getString("package_net_evnozo_boibaitarot");
        //Ask to download the package from the server when it differs from this App
        if (StringUtils.getInstance().isNotBlank(packageName)) {
            if (!packageName.equals("net.evnozo.boibaitarot")) this.showDownloadDialog(packageName);
        }
    }

    /**
     * Width in dp is pixels divided by density, truncated: 1080 px at density 2.75 gives 392 dp.
     * Current display metrics are used when screenSize is null.
     */
    private AdSize getAdSize() {
        // Get the screen_width and calculate the widthInDp
        float screenWidthPixels;
        float scaleDensity;
        if (screenSize == null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            screenWidthPixels = displayMetrics.widthPixels;
            scaleDensity = displayMetrics.density;
        } else {
            screenWidthPixels = screenSize.getWidth();
            scaleDensity = screenSize.getDensity();
        }
        int widthInDp = (int) (screenWidthPixels / scaleDensity);
        return AdSize.forWidth(this, widthInDp);
    }

    /**
     * Defaults must match checkVersionAndPackage: version 10 sits exactly at its threshold and the
     * package equals this app, so they never trigger a dialog. Runs before loadData requests the
     * fetch.
     */
    private void initRemoteConfig() {
        //Remote Config setting for fetching data
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        ConfigSettings configSettings = new ConfigSettings.Builder().build();
        config.setConfigSettingsAsync(configSettings);
        // Create a map of default values
        Map<String, Object> defaultValues = new HashMap<>();
        defaultValues.put("version_server_net_evnozo_boibaitarot", 10);
        defaultValues.put("package_net_evnozo_boibaitarot", "net.evnozo.boibaitarot");
        defaultValues.put("key_title_is_tarot_vi", "vi");
        //Set default values
        config.setDefaultsAsync(defaultValues);
        config.fetchAndActivate();
    }

    /**
     * A failed load clears the field, so the next showInterstitialAd call sees null and starts
     * another load.
     */
    private void loadInterstitialAd() {
        if (isFinishing()) return;
        InterstitialAdLoadCallback onLoadCallBack = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd adObject) {
                interstitialAd = adObject;
                interstitialAd.setFullScreenContentCallback(adListener);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.str_ads_interstitial), request, onLoadCallBack);
    }

    /**
     * Dismissal drops the used ad without loading another; the next showInterstitialAd call finds
     * null and loads. A failed show drops the ad too and reports its message as an error result.
     */
    private final FullScreenContentCallback adListener = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShow(AdError adError) {
            interstitialAd = null;
            notifyAdResult(adError.getMessage());
        }

        @Override
        public void onAdDismissed() {
            interstitialAd = null;
            notifyAdClosed();
        }
    };

    /**
     * Read data file -> data_name.json file and parse to Object to use in the App
     */
    protected void loadData() {
        Gson gson = new Gson();
        String json = AssetReader.getInstance().readAssetFile(this, "data_name.json");
        Type type = new TypeToken<List<DataItem>>() {
        }.getType();
        // Runs after initializeSdks, so remote config defaults are in place before this fetch
        // starts.
        this.setDataItems(gson.fromJson(json, type));
        // Call the remote config
        fetchRemoteConfig();
    }

    /**
     * Load the consent form and show it when consent is required.
     */
    public void showConsentForm() {
        UserMessagingPlatform.loadConsentForm(MainActivity.this, consentForm -> loadConsentForm(consentForm), e -> logFormError(e));
    }

    /**
     * Puts the same value under all five keys and logs it as three separate events with the same
     * bundle.
     */
    void logItemEvents(String data) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", data);
        bundle.putString("content", data);
        bundle.putString("item_category", data);
        bundle.putString("virtual_currency_name", data);
        bundle.putString("item_id", data);
        firebaseAnalytics.logEvent("select_item", bundle);
        firebaseAnalytics.logEvent("view_item", bundle);
        firebaseAnalytics.logEvent("screen_view", bundle);
    }

    //Log the item events while the activity is not finishing
    public void logItemEventIfActive(String event) {
        if (isFinishing()) return;
        logItemEvents(event);
    }

    //Notify the callback that the ads failed or were skipped
    void notifyAdResult(String result) {
        if (interstitialCallback != null) {
            interstitialCallback.onError(result);
        }
    }

    public void setDataItems(List<DataItem> dataItems) {
        this.dataItems = dataItems;
    }

    //Notify the callback that the ads closed
    void notifyAdClosed() {
        if (interstitialCallback != null) {
            interstitialCallback.onResult(Boolean.TRUE);
        }
    }

    //Show the interstitial ads
    public void showInterstitialAd(Callback<Boolean> callback) {
        // The counter is stored in preferences, so it survives restarts, and rises on every call,
        // even with no ad ready. With an ad loaded, counts 1 to 3 report "none ads"; 4 or more
        // shows the ad and resets to 0. The callback gets TRUE only on dismissal.
        if (callback == null) return;
        this.interstitialCallback = callback;
        //Set up the counting and save to preference
        int count = AppPreferences.getInstance(this).getInterstitialCount() + 1;
        AppPreferences.getInstance(this).setInterstitialCount(count);
        if (interstitialAd == null) {
            this.loadInterstitialAd();
            this.notifyAdResult("empty");
        } else {
            // Show the ads only once the count is above 3
            if (count <= 3) {
                this.notifyAdResult("none ads");
            } else {
                AppPreferences.getInstance(this).setInterstitialCount(0);
                // Display the ads
                interstitialAd.show(this);
            }
        }
    }

    //Show Feedback dialog
    public void showFeedbackDialog(Callback<DialogResult> onCloseCallback) {
        if (isFinishing() || onCloseCallback == null) return;
        this.showDialog(getString(R.string.str_feedback), getString(R.string.str_we_love_vvv), getString(R.string.str_no), getString(R.string.str_yes), onCloseCallback);
    }

    //Show Open application dialog
    public void showOpenAppDialog(Callback<DialogResult> onCloseCallback) {
        if (isFinishing() || onCloseCallback == null) return;
        this.showDialog(getString(R.string.str_open_app), getString(R.string.str_would_you_like_to_vvv_v2), getString(R.string.str_no), getString(R.string.str_yes), onCloseCallback);
    }

    //Show Rate dialog
    public void showRateDialog(Callback<DialogResult> onCloseCallback) {
        if (isFinishing() || onCloseCallback == null) return;
        this.showDialog(getString(R.string.str_rate_us), getString(R.string.str_rate_us_if_vvv), getString(R.string.str_no), getString(R.string.str_yes), onCloseCallback);
    }

    //Show Toast message
    public void showToast(String message) {
        if (isFinishing() || !StringUtils.getInstance().isNotBlank(message)) return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Measured before super.onCreate, so the sizes are ready before any layout or ad code
        // reads them.
        screenSize = new ScreenSize();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenSize.setDensity(displayMetrics.density);
        // Set the height of StatusBar if we have
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The window bounds give width and height; insets ignoring visibility keep the status
            // bar height even while bars are hidden.
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            Insets windowInsets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenSize.setWidth(bounds.width());
            screenSize.setHeight(bounds.height());
            screenSize.setStatusBarHeight(windowInsets.top);
        } else {
            // Before the R version of Android, we use Display Metrics
            int realScreenHeight;
            // getRealMetrics overwrites the same metrics object, so the app-area height is saved
            // first.
            int noteBarHeight = displayMetrics.heightPixels;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            }
            // Real height of the screen including the system bars
            realScreenHeight = displayMetrics.heightPixels;
            // Height of the screen including the navigation bar
            int realScreenSize = noteBarHeight;
            // The result is the larger of the two heights: app height 2200 with real height 2340
            // gives 2340; below Jelly Bean MR1 both are equal.
            if (realScreenHeight > noteBarHeight) {
                realScreenSize += (realScreenHeight - noteBarHeight);
            }
            // Set the Real Screen height value
            screenSize.setHeight(realScreenSize);
            // Get the resource identifier
            int mResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is absent; then the status bar height
            // stays unset in screenSize.
            if (mResourceId > 0) {
                // Calculate the height of the status bar
                statusBarHeight = getResources().getDimensionPixelSize(mResourceId);
                // Set the height of the status bar
                screenSize.setStatusBarHeight(statusBarHeight);
            }
            // Set the width size of the screen
            screenSize.setWidth(displayMetrics.widthPixels);
        }
        // Show some debugging information while developing the App
        CrashReporter.getInstance().logMessage("size:" + screenSize.getWidth() + "_" + screenSize.getHeight());
        // Set the style for the App
        setTheme(R.style.AppTheme);
        // Call to super on Created view
        super.onCreate(savedInstanceState);
        // Inflate the layout and Bind to the layout view
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        // The binding must exist before initializeSdks, which returns early without it and
        // attaches the banner to it.
        setContentView(binding.getRoot());
        // Initialize the Remote config, setting up config, Remote Config and loading the ads
        initializeSdks();
        // Get the data and parse to object to use in the App
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Show some debugging information while developing the App
        CrashReporter.getInstance().logMessage("Destroy Activity: " + this.getClass().getSimpleName());
        // Destroy the Banner Ad
        this.destroyBannerAd();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause the banner ad
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    //Call when the activity will start interacting with the user. At this point the activity is at
    //the top of the activity stack, with user input going to it.
    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        return Navigation.findNavController(this, R.id.nav_main_fragment).navigateUp();
    }

    // Called from onDestroy
    protected void destroyBannerAd() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        interstitialAd = null;
    }

    //Parsed data items
    public List<DataItem> getDataItems() {
        return dataItems;
    }

    /**
     * Get the status bar height
     */
    public int getStatusBarHeight() {
        // Returns 0 when screenSize is missing or below KitKat; a negative stored height is
        // clamped to 0.
        if (screenSize == null) return 0;
        int mess = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mess = Math.max(screenSize.getStatusBarHeight(), 0);
        }
        return mess;
    }

    /**
     * Log the failure message of a call
     */
    public void logCallFailure(Throwable e) {
        if (isFinishing()) return;
        if (e == null || !StringUtils.getInstance().isNotBlank(e.getMessage())) return;
        CrashReporter.getInstance().reportError("Call failed:" + e.getMessage());
    }

    /**
     * Log the exception of a failed remote config task
     */
    public void handleConfigResult(Publisher<Boolean> task) {
        if (isFinishing()) return;
        if (task == null || task.getException() == null) return;
        logFetchFailure(task.getException());
    }

    /**
     * Log failure message when using firebase remote config
     */
    public void logFetchFailure(Exception e) {
        if (isFinishing()) return;
        if (e == null || !StringUtils.getInstance().isNotBlank(e.getMessage())) return;
        this.showToast(getString(R.string.str_please_open_app_again));
        CrashReporter.getInstance().reportError("Fetch failed:" + e.getMessage());
    }

    //Initialize the SDK for the App
    void initializeSdks() {
        // Initialize GDPR consent for each user
        this.loadConsentInfo();
        // Setting up for the remote config
        this.initRemoteConfig();
        //Make sure binding is not null
        if (binding == null) return;
        //Loading the background for the application
        Glide
                .with(this)
                .load(R.drawable.bg_v3)
                .format(DecodeFormat.DEFAULT)
                .into(binding.backgroundImage);

        // Load the AdView for the banner
        binding.bannerContainer.post(() -> {
            // Call this function when the screens layout is complete and loaded
            // Load the ADs when the Layout screen is loaded.
            loadBannerAd();
        });
        //Loading the interstitial ads before user click to open the screen
        loadInterstitialAd();
    }
}
