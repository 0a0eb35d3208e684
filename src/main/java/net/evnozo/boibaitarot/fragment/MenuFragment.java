/*
 * Menu screen with a version label, feedback, rate and back controls, and a sentence whose link
 * part opens the more-apps screen. onCreateView inflates the binding and setupView fills and wires
 * it; onDestroyView clears it again. Feedback and rating each go through a MainActivity dialog and
 * act only when the callback returns KEY_NEGATIVE_BUTTON while the fragment is still attached.
 * Back and a tap on the content layout both go back through the activity. The MainViewModel
 * fetched by the base class is not used here.
 */
package net.evnozo.boibaitarot.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Locale;

import app.tarot.util.DebouncedClickListener;
import app.tarot.util.SharingHelper;
import app.tarot.util.StoreHelper;
import app.tarot.util.StringUtils;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.activities.MainActivity;

import core.MainViewModel;

import databinding.MenuBinding;

import dialog.DialogResult;

import callback.Callback;

/**
 * Menu Fragment for settings and information
 */
public class MenuFragment extends BaseFragment<MainViewModel> {

    // ==================== DATA BINDING ====================
    MenuBinding binding;

    // ==================== LIFECYCLE ====================

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = MenuBinding.inflate(inflater, container, false);
        // Runs after inflation because setupView writes into binding.
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Nulled so that setup helpers called after teardown stop at their binding checks.
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    protected void observeViewModel() {

    }

    // ==================== SETUP ====================

    /**
     * Sets up view with version info and listeners.
     */
    private void setupView() {
        // Only the activity is checked here; binding is taken as set because onCreateView assigned
        // it just before. A version of 1.2.0 is shown as v1.2.0.
        if (getActivity() == null) return;

        // Set version
        binding.versionText.setText(String.format(Locale.getDefault(), "v%s",
                StringUtils.getInstance().getVersion()));

        applyTopPadding();
        setupClickListeners();
        setupAppsLink();
    }

    /**
     * Sets up click listeners.
     */
    private void setupClickListeners() {
        if (binding == null) return;

        // Feedback button
        binding.feedbackButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendFeedbackEmail();
            }
        });

        // Rate button
        binding.rateButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                rateApp();
            }
        });

        // Back button
        binding.backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                goBack();
            }
        });

        // Content layout (close on tap outside card)
        binding.contentLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Taps on the content layout itself close the menu; taps on child views with their
                // own listeners do not reach it.
                goBack();
            }
        });
    }

    /**
     * Opens rating dialog or app store.
     */
    private void rateApp() {
        if (getActivity() == null) return;

        ((MainActivity) getActivity()).showRateDialog(new Callback<DialogResult>() {
            // Only the negative button opens the store, and only if the fragment still has an
            // activity when the dialog returns; a null result or any other button does nothing.
            @Override
            public void onResult(DialogResult result) {
                // Check for result
                if (result == null) return;
                // Also we need to ensure fragment still in active duration
                if (result == DialogResult.KEY_NEGATIVE_BUTTON && getActivity() != null)
                    StoreHelper.getInstance().openAppStore(getActivity());
            }

            // Errors from the dialog are ignored, leaving the menu as it was.
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Opens email client to send feedback from Firebase Remote Config recipient.
     */
    private void sendFeedbackEmail() {
        if (getActivity() == null) return;

        ((MainActivity) getActivity()).showFeedbackDialog(new Callback<DialogResult>() {
            @Override
            public void onResult(DialogResult result) {
                // Check for result
                if (result == null) return;
                // Also we need to ensure fragment still in active duration
                if (result == DialogResult.KEY_NEGATIVE_BUTTON && getActivity() != null) {
                    // The recipient comes from the Remote Config key email as last activated; the
                    // subject fills the format with the app name and the feedback label, and the
                    // body is a signature built for this context.
                    SharingHelper.getInstance().sendEmail(getActivity(),
                            "",
                            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("email"),
                            String.format(getString(R.string.str_email_subject_format), getString(R.string.app_name), getString(R.string.str_feedback)),
                            StringUtils.getInstance().buildSignature(getContext(), ""));
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Sets up clickable link for more apps.
     */
    private void setupAppsLink() {
        if (binding == null) return;

        String linkText = getString(R.string.str_apps_link);
        // The link text is inserted into the format, so it is a substring of the full sentence
        // that can be located below.
        String fullText = String.format(Locale.getDefault(), getString(R.string.str_we_recommend_vvv_format), linkText);

        SpannableString spannableString = new SpannableString(fullText);

        // Clicking the span opens the more-apps screen; updateDrawState keeps it underlined.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                navigateToMoreApps();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // Set span on link text
        if (StringUtils.getInstance().isNotBlank(linkText) && StringUtils.getInstance().isNotBlank(fullText)
                && fullText.contains(linkText)) {
            // Only the first occurrence is spanned; for a sentence "Try our apps here" with link
            // text "apps" the span covers 8 to 12. If the check fails the sentence is shown
            // without a link.
            spannableString.setSpan(
                    clickableSpan,
                    fullText.indexOf(linkText),
                    fullText.indexOf(linkText) + linkText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        // Set text with clickable link
        binding.recommendText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        binding.recommendText.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so pressing the link shows no colored
        // background.
        binding.recommendText.setHighlightColor(0);
    }

    // ==================== NAVIGATION ====================

    /**
     * Navigates to more apps screen.
     */
    private void navigateToMoreApps() {
        try {
            // Unlike the home screen, a failed navigation here is not logged; it is shown as a
            // toast only when the host is MainActivity.
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_menuFragment_to_moreAppFragment);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
            if(getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).showToast(this.getString(R.string.str_please_open_app_again));
        }
    }

    void goBack() {
        // Delegates to the activity's back handling rather than calling the NavController
        // directly.
        if (getActivity() != null) getActivity().onBackPressed();
    }

    /**
     * Applies top padding to content layout for status bar.
     */
    private void applyTopPadding() {
        if (getActivity() == null) return;
        if (binding == null) return;

        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        // Replaces all padding: the top gets the status bar height and the other sides become 0.
        binding.contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }
}
