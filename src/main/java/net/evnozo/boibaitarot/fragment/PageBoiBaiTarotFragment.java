/*
 * Turns three debounced buttons into navigation from Home. The today button and the draw-again
 * button both open the detail screen and differ only in the isDeleteDateCurrent flag they pass,
 * false and true. The history button opens the history screen with no arguments. All three go
 * through navigate, which returns early when the fragment has no activity and turns navigation
 * failures into a toast plus a crash-report message. The page observes nothing and loads nothing,
 * so initData, releaseResources and observeViewModel stay empty.
 */
package net.evnozo.boibaitarot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import app.tarot.util.CrashReporter;
import app.tarot.util.DebouncedClickListener;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.activities.MainActivity;

import core.MainViewModel;

import databinding.PageBinding;

/**
 * The one page of Home: today's reading, drawing again, and the history.
 */
public class PageBoiBaiTarotFragment extends BaseFragment<MainViewModel> {

    // ==================== DATA BINDING ====================
    PageBinding binding;

    // ==================== LIFECYCLE ====================

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PageBinding.inflate(inflater, container, false);
        // The binding must be set first, because setupClickListeners returns early while it is
        // null.
        setupClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding lets the views go while the fragment lives on.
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
     * Sets up click listeners.
     */
    private void setupClickListeners() {
        if (binding == null) return;

        binding.todayButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                navigateToDetail(false);
            }
        });

        binding.drawAgainButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                navigateToDetail(true);
            }
        });

        binding.historyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                navigate(R.id.action_homeFragment_to_historyBoiBaiTarotFragment, null);
            }
        });
    }

    // ==================== NAVIGATION ====================

    /**
     * Opens today's reading; with isDeleteDateCurrent the stored one is dropped and a new card drawn.
     */
    private void navigateToDetail(boolean isDeleteDateCurrent) {
        Bundle bundle = new Bundle();
        // The destination receives the flag under the key isDeleteDateCurrent.
        bundle.putBoolean("isDeleteDateCurrent", isDeleteDateCurrent);
        navigate(R.id.action_homeFragment_to_detailBoiBaiTarotFragment, bundle);
    }

    private void navigate(int actionId, Bundle bundle) {
        if (getActivity() == null) return;

        // navigate throws IllegalArgumentException when the action is not known from the current
        // destination, as after a second tap has already moved on. It throws IllegalStateException
        // when no controller can be found. Both become a toast asking the user to reopen the app.
        try {
            // The page lives inside Home's pager, so the controller found is Home's.
            NavHostFragment.findNavController(this).navigate(actionId, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((MainActivity) getActivity()).showToast(this.getString(R.string.str_please_open_app_again));
            // Concatenating with "" logs the exception's toString, its class name and message.
            CrashReporter.getInstance().logMessage("" + e);
        }
    }
}
