/*
 * Shows a one-column list of other apps, taking it from ReadingListViewModel's entries and
 * refreshing it once from JsonDataLoader. The first list the view model delivers is shown and also
 * starts a single server fetch. When the fetched list hashes differently from the stored one, the
 * view model's entries are cleared and the fetched list is saved; every delivery of the entries
 * goes through updateList into the adapter. Tapping a row asks through MainActivity's open-app
 * dialog before StoreHelper opens that app's store page.
 */
package net.evnozo.boibaitarot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.adapter.MoreAppAdapter;
import app.tarot.util.ContentHasher;
import app.tarot.util.DebouncedClickListener;
import app.tarot.util.StoreHelper;
import app.viewmodel.ReadingListViewModel;

import net.evnozo.boibaitarot.activities.MainActivity;
import net.evnozo.boibaitarot.data.JsonDataLoader;
import net.evnozo.boibaitarot.utils.GridLayoutManagerWrapper;

import databinding.MoreAppBinding;

import dialog.DialogResult;

import callback.Callback;
import callback.ResultCallback;

import model.MoreAppModel;

/**
 * Fragment listing the other apps
 */
public class MoreAppFragment extends BaseFragment<ReadingListViewModel> {

    // ==================== DATA BINDING ====================
    MoreAppBinding binding;

    // ==================== ADAPTERS ====================
    private MoreAppAdapter adapter;

    // ==================== STATE ====================
    private List<MoreAppModel> storedList;
    /**
     * Set on the first delivered list and never reset, so one fragment instance fetches from the
     * server at most once; later deliveries only refresh the adapter.
     */
    private boolean isServerChecked = false;

    // ==================== LIFECYCLE ====================

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = MoreAppBinding.inflate(inflater, container, false);
        setupView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding frees the views while the fragment itself lives on; the null checks
        // in setupView and applyTopPadding rely on this.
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
            // With the adapter nulled, updateList skips submitting, and a later setupView builds a
            // new adapter.
            adapter = null;
        }
    }

    @Override
    protected Class<ReadingListViewModel> getViewModelClass() {
        return ReadingListViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        if (viewModel != null) viewModel.getEntries().observe(this, this::updateList);
    }

    // ==================== SETUP ====================

    /**
     * Sets up RecyclerView, adapter and the back button.
     */
    private void setupView() {
        if (binding == null) return;

        applyTopPadding();

        // An adapter kept from an earlier view is reused, so a recreated view keeps its rows; a
        // new one is made only after releaseResources has dropped it.
        adapter = adapter == null ? new MoreAppAdapter() : adapter;
        // The listener must be set before the first holder is created.
        adapter.setListener(this::onItemClick);

        // A span count of 1 gives a single column.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(
                binding.recyclerView.getContext(), 1);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        binding.backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                goBack();
            }
        });
    }

    // ==================== DATA LOADING ====================

    /**
     * Shows the stored list; the server's list is fetched once the stored one is known.
     */
    private void updateList(List<MoreAppModel> list) {
        // Kept so replaceEntries can compare the server's list with what was last delivered.
        this.storedList = list;
        if (adapter != null) adapter.submitList(list);

        if (!isServerChecked) {
            isServerChecked = true;
            loadServerList();
        }
    }

    private void loadServerList() {
        JsonDataLoader.loadJsonData(new ResultCallback<List<MoreAppModel>, Exception>() {
            @Override
            public void onSuccess(List<MoreAppModel> data) {
                replaceEntries(data);
            }

            @Override
            public void onError(Exception error) {
                handleError(error);
            }
        });
    }

    /**
     * The stored list is rewritten only when the server's list hashes differently.
     */
    private void replaceEntries(List<MoreAppModel> serverList) {
        if (viewModel == null || serverList == null) return;
        // The two hashes are compared as numbers. If the server returns the same list as the one
        // stored, both hashes match and nothing is written; any difference clears the stored
        // entries and then saves the server's list.
        if (ContentHasher.getInstance().computeHash(serverList) == ContentHasher.getInstance().computeHash(storedList)) return;
        viewModel.clearEntries();
        viewModel.saveEntries(serverList);
    }

    // ==================== CLICK LISTENERS ====================

    /**
     * Asks before leaving for the store with the app's package.
     */
    private void onItemClick(MoreAppModel item) {
        // Also drops taps once the fragment has left its activity, since the dialog needs
        // MainActivity.
        if (item == null || getActivity() == null) return;

        ((MainActivity) getActivity()).showOpenAppDialog(new Callback<DialogResult>() {
            @Override
            public void onResult(DialogResult result) {
                // The "yes" text sits on the negative button, as in the other dialogs.
                if (result == DialogResult.KEY_NEGATIVE_BUTTON && getActivity() != null)
                    StoreHelper.getInstance().openApp(getActivity(), item.getPackageAndroid());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * The back press goes to the activity, so the navigation back stack decides where the user
     * lands, e.g. Menu when this screen was opened from it.
     */
    void goBack() {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    /**
     * Applies top padding to content layout for status bar.
     */
    private void applyTopPadding() {
        if (getActivity() == null) return;
        if (binding == null) return;
        // Pads the content by the status bar height so the list starts below the bar.
        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        binding.contentLayout.setPadding(0, statusBarHeight, 0, 0);
    }
}
