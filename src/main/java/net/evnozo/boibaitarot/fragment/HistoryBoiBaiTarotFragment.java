package net.evnozo.boibaitarot.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Date;
import java.util.List;

import app.adapter.HistoryAdapter;
import app.tarot.util.CrashReporter;
import app.tarot.util.DebouncedClickListener;
import app.viewmodel.DateReadingViewModel;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.activities.MainActivity;
import net.evnozo.boibaitarot.utils.GridLayoutManagerWrapper;

import databinding.HistoryBinding;

import model.TarotModel;

/**
 * Fragment displaying reading history
 */
public class HistoryBoiBaiTarotFragment extends BaseFragment<DateReadingViewModel> {

    // ==================== DATA BINDING ====================
    HistoryBinding binding;

    // ==================== ADAPTERS ====================
    private HistoryAdapter adapter;

    // ==================== LIFECYCLE ====================

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is set up here, so adapter and listeners are rebound each time the view is
        // recreated.
        binding = HistoryBinding.inflate(inflater, container, false);
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseResources() {
        if (adapter != null) {
            adapter.releaseHolder();
            adapter = null;
        }
    }

    @Override
    protected Class<DateReadingViewModel> getViewModelClass() {
        return DateReadingViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        // The ViewModel is shared with the detail screen, so changes saved there show up in this
        // list.
        if (viewModel != null)
            viewModel.getItems().observe(this, this::updateList);
    }

    // ==================== SETUP ====================

    /**
     * Sets up RecyclerView and adapter.
     */
    private void setupView() {
        if (binding == null) return;

        applyTopPadding();

        // Set texts from resources
        binding.titleView.setText(getString(R.string.str_history));
        // The empty message is set up front; setEmptyState only toggles its visibility.
        binding.emptyView.setText(getString(R.string.str_current_you_not_open_card));

        // Set visibility of UI elements
        binding.deleteAllButton.setVisibility(View.VISIBLE);

        // Create adapter
        adapter = adapter == null ? new HistoryAdapter() : adapter;

        // Setup layout manager
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(
                binding.recyclerView.getContext(), 1);

        binding.recyclerView.setLayoutManager(layoutManager);

        // Setup adapter on recycler view
        binding.recyclerView.setAdapter(adapter);

        // Setup click listeners
        setupListeners();
        // Must run after the adapter exists; setupListeners attaches the item listener only when
        // the adapter is non-null.
        setupDeleteAllButton();
    }

    /**
     * Sets up delete all button.
     */
    private void setupDeleteAllButton() {
        if (binding == null) return;

        // Set click listener
        binding.deleteAllButton.setOnClickListener(this::showDeleteAllDialog);
    }

    /**
     * Shows confirmation dialog for deleting all history.
     */
    private void showDeleteAllDialog(View v) {
        if (getActivity() == null) return;

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.str_ban_muon_xoa_tat_ca_the_da_lat_vvv));

        // Set negative button
        builder.setPositiveButton(getString(R.string.str_no), HistoryBoiBaiTarotFragment::dismissDialog);

        // Set positive button
        builder.setNegativeButton(getString(R.string.str_yes), this::onConfirmDeleteAll);

        // Show dialog
        builder.show();
    }

    /**
     * Called when delete all is confirmed.
     */
    private void onConfirmDeleteAll(DialogInterface dialog, int which) {
        // The confirm action calls addDate with the current date.
        if (viewModel != null) viewModel.addDate(new Date());
    }

    /**
     * Updates the history list.
     */
    private void updateList(List<TarotModel> list) {
        // Update adapter
        if (adapter != null) adapter.submitList(list);
        // Set empty state visibility
        setEmptyState(list == null || list.isEmpty());
    }

    /**
     * Shows or hides empty state.
     */
    private void setEmptyState(boolean isEmpty) {
        if (binding == null) return;

        // The delete button is hidden while the list is empty, so the dialog cannot be opened on
        // an empty list.
        binding.deleteAllButton.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        binding.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    // ==================== CLICK LISTENERS ====================

    /**
     * Sets up click listeners.
     */
    private void setupListeners() {
        // Set click listener for recycler view items
        if (adapter != null) {
            adapter.setListener(this::onItemClick);
        }

        // The item listener is set before this binding check, so it is attached even when there is
        // no view.
        if (binding == null) return;

        // Back button
        binding.backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Called when an item is clicked.
     */
    private void onItemClick(TarotModel item) {
        if (item == null) return;
        // Navigate to detail
        navigateToDetail(item);
    }

    /**
     * Navigates to detail fragment.
     */
    private void navigateToDetail(TarotModel date) {
        // A history entry is passed to the detail screen by its date string only.
        if (date == null || getActivity() == null) return;

        try {
            // Create bundle for navigation
            Bundle bundle = new Bundle();
            // This key must match the one that DetailBoiBaiTarotFragment reads in readArguments.
            bundle.putString("strDateTime", date.getDateSql());

            // Navigate to the detail screen
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_historyBoiBaiTarotFragment_to_detailBoiBaiTarotFragment, bundle);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ((MainActivity) getActivity()).showToast(this.getString(R.string.str_please_open_app_again));
            // A navigation failure is reported to the user instead of crashing.
            CrashReporter.getInstance().logMessage("" + e);
        }
    }

    void goBack() {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    // ==================== DIALOGS ====================

    /**
     * Dismisses the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        // Static because the dismiss action needs no fragment state.
        dialog.dismiss();
    }

    /**
     * Applies top padding to content layout for status bar.
     */
    private void applyTopPadding() {
        if (getActivity() == null) return;
        if (binding == null) return;
        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        binding.contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }
}
