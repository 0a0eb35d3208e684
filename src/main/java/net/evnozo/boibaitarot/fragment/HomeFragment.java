/*
 * Home screen that shows a HistoryPageAdapter list and a menu button leading to the menu screen.
 * onCreateView inflates the binding and runs setupView, which offsets the header below the status
 * bar, builds the adapter with this fragment and wires the button. The base class fetches
 * MainViewModel only later, in onViewCreated, and nothing here observes it. onDestroyView drops
 * the binding so later calls stop at the null guards.
 */
package net.evnozo.boibaitarot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import app.adapter.HistoryPageAdapter;
import app.tarot.util.CrashReporter;
import app.tarot.util.DebouncedClickListener;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.activities.MainActivity;

import core.MainViewModel;

import databinding.HomeBinding;

/**
 * Home screen fragment
 */
public class HomeFragment extends BaseFragment<MainViewModel> {

    // ==================== DATA BINDING ====================
    HomeBinding binding;

    // ==================== ADAPTERS ====================
    private HistoryPageAdapter adapter;

    // ==================== LIFECYCLE ====================

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = HomeBinding.inflate(inflater, container, false);
        // setupView reads binding, so inflation must come first.
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that callbacks arriving after the view is gone return early instead of
        // touching stale views.
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseResources() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter = null;
        }
    }

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    protected void observeViewModel() {}

    // ==================== SETUP ====================

    /**
     * Sets up RecyclerView and adapter.
     */
    protected void setupView() {
        if (binding == null) return;

        applyTopMargin();
        // setupAdapter already attaches the adapter; if the activity is detached it returns early,
        // and the next line sets whatever adapter is held, possibly null.
        setupAdapter();
        // Setup adapter on recycler view
        binding.recyclerView.setAdapter(adapter);

        setupClickListeners();
    }

    private void setupAdapter() {
        // Create adapter
        if(binding == null) return;
        if(getActivity() == null) return;
        // A new adapter is built on each view creation, replacing any earlier one.
        adapter = new HistoryPageAdapter(this);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Sets up click listeners.
     */
    private void setupClickListeners() {
        if (binding == null) return;

        binding.menuButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Navigate to menu
                navigateToMenu();
            }
        });
    }

    /**
     * Navigates to menu.
     */
    private void navigateToMenu() {
        if (getActivity() == null) return;

        // navigate throws IllegalArgumentException when the action is not reachable from the
        // current destination and IllegalStateException when no NavController is found; both
        // become a toast and a log line.
        try {
            // Navigate to menu fragment
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_homeFragment_to_menuFragment);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((MainActivity) getActivity()).showToast(this.getString(R.string.str_please_open_app_again));
            CrashReporter.getInstance().logMessage("" + e);
        }
    }

    /**
     * Applies top margin to header layout based on status bar height.
     */
    private void applyTopMargin() {
        if (getActivity() == null) return;
        if (binding == null) return;

        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        if (binding.headerLayout.getLayoutParams() != null) {
            // The cast assumes headerLayout sits in a ConstraintLayout; with a status bar 63 px
            // tall the header's top margin becomes 63 px.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.headerLayout.getLayoutParams();
            params.topMargin = statusBarHeight;
            // Setting the params again is what makes the view lay out with the new margin.
            binding.headerLayout.setLayoutParams(params);
        }
    }
}
