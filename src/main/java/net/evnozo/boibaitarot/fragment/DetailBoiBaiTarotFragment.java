package net.evnozo.boibaitarot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.adapter.MultiTypeAdapter;
import app.tarot.util.CrashReporter;
import util.DateUtils;
import app.tarot.util.DebouncedClickListener;
import app.tarot.util.ServerConfig;
import app.tarot.util.SharingHelper;
import app.tarot.util.StringUtils;
import app.viewmodel.DateReadingViewModel;

import net.evnozo.boibaitarot.R;
import net.evnozo.boibaitarot.activities.MainActivity;
import net.evnozo.boibaitarot.data.TarotFileLoader;
import net.evnozo.boibaitarot.utils.GridLayoutManagerWrapper;

import databinding.DetailBinding;

import type.ViewType;

import callback.ResultCallback;
import callback.Callback;

import model.DataItem;
import item.MultiTypeItem;

import model.TarotModel;

import tasks.Publisher;

/**
 * Fragment for displaying detailed tarot card interpretation
 */
public class DetailBoiBaiTarotFragment extends BaseFragment<DateReadingViewModel> {

    // ==================== DATA BINDING ====================
    DetailBinding binding;

    // ==================== ADAPTERS ====================
    private MultiTypeAdapter adapter;

    // ==================== STATE ====================
    private Date dateTime;
    /**
     * Title and content are kept for sharing; content is rebuilt on each bind.
     */
    private String title;
    private String cardId;
    private String content;
    private boolean isDeleteCurrent = false;

    // ==================== LIFECYCLE ====================

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding lives only between onCreateView and onDestroyView; every use below checks it
        // for null.
        binding = DetailBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // Read arguments from bundle
        readArguments();

        // Update view model with current date
        if (viewModel != null) {
            // Removal happens before selection, so the selection is not applied to the date just
            // removed.
            if (isDeleteCurrent) viewModel.removeDate(dateTime);
            viewModel.setSelectedDate(dateTime);
        }

        // Ask the user for help when the current date was deleted
        if (isDeleteCurrent) showThankYou();
    }

    @Override
    protected void releaseResources() {
        // The adapter is dropped here in onDestroy, not in onDestroyView, so a recreated view
        // reuses the same adapter.
        this.dateTime = null;
        if (adapter != null) {
            adapter.releaseHolders();
            adapter = null;
        }
    }

    @Override
    protected Class<DateReadingViewModel> getViewModelClass() {
        return DateReadingViewModel.class;
    }

    @Override
    protected void observeViewModel() {
        // Observes with the fragment as owner, not the view lifecycle owner, so the callback can
        // arrive while binding is null.
        if (viewModel != null) viewModel.getResults().observe(this, this::onLocalCardLoaded);
    }

    // ==================== SETUP ====================

    /**
     * Sets up the RecyclerView and adapter.
     */
    private void setupRecyclerView() {
        if (binding == null) return;

        // Padding must be applied before the list is shown so content sits below the status bar.
        applyTopPadding();

        // Create adapter (reuse existing if available)
        adapter = adapter == null ? new MultiTypeAdapter() : adapter;

        // Setup layout manager
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(
                binding.recyclerView.getContext(), 1);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        // Setup click listeners
        setupClickListeners();
    }

    /**
     * Sets up click listeners for UI elements.
     */
    private void setupClickListeners() {
        if (binding == null) return;

        binding.backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                goBack();
            }
        });

        binding.shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                shareCard();
            }
        });
    }

    // ==================== DATA LOADING ====================

    /**
     * Handles the locally stored card; fetches from the server when it is missing.
     */
    private void onLocalCardLoaded(TarotModel card) {
        // A null result means no card is stored for the selected date, which triggers a remote
        // fetch.
        if (card != null) {
            onCardLoaded(card);
        } else {
            CrashReporter.getInstance().logMessage("Empty local - > call api");
            fetchRemoteConfig();
        }
    }

    /**
     * Fetches Firebase Remote Config.
     */
    private void fetchRemoteConfig() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(this::onConfigFetched).addOnFailureListener(this::handleException);
    }

    /**
     * Handles Remote Config fetch result.
     */
    private void onConfigFetched(@NonNull Publisher<Boolean> result) {
        // On failure the result goes to handleResult, which shows something only if its value is
        // non-null.
        if (result.isSuccessful())
        // Force refresh configuration
        {
            // Server config is refreshed before the card fetch because the base URL is built from
            // it.
            ServerConfig.getInstance().refresh();

            // Fetch card detail
            fetchCardDetail();
        } else handleResult(result);
    }

    /**
     * Fetches the detailed card interpretation.
     */
    private void fetchCardDetail() {
        if (getActivity() == null) return;

        // Get card list from activity
        List<DataItem> cardReferences = ((MainActivity) getActivity()).getDataItems();
        // Get new card reference excluding first card
        List<DataItem> replaceCards = new ArrayList<>();
        // Check for list size
        if (cardReferences != null && !cardReferences.isEmpty()) {
            // The first card reference is always excluded; a list of size 1 gives an empty
            // sublist.
            replaceCards = new ArrayList<>(cardReferences.subList(1, cardReferences.size()));

            // Randomize card list
            Collections.shuffle(replaceCards);
        }
        // Set card ID
        if (replaceCards.size() > 0) this.cardId = replaceCards.get(0).getId();

        // The reading is saved under the date this screen shows
        final Date selectedDate = this.dateTime;

        // Show loading
        setLoading(true);

        // Load tarot file from server
        TarotFileLoader.loadTarotFile(
                ServerConfig.getInstance().buildBaseUrl(),
                cardId,
                new ResultCallback<List<TarotModel>, Exception>() {
                    @Override
                    public void onSuccess(List<TarotModel> data) {
                        // Process loaded data
                        if (data != null && !data.isEmpty()) {
                            // Take the first card and stamp it with the selected date
                            TarotModel card = data.get(0);
                            // Once saved, the observer delivers it back through
                            // onLocalCardLoaded.
                            card.setDateSql(DateUtils.format(selectedDate));

                            // Save through the view model
                            if (viewModel != null) viewModel.saveItem(card);
                        }
                        // Loading is hidden even when the data is empty, and in that case nothing
                        // is saved.
                        setLoading(false);
                    }

                    @Override
                    public void onError(Exception exception) {
                        handleError(exception);
                        setLoading(false);
                    }
                });
    }

    /**
     * Called when card detail is successfully loaded.
     */
    private void onCardLoaded(TarotModel card) {
        // On a null card only the spinner is hidden and cardId keeps its previous value.
        if (card != null) {
            bindCard(card);
            // Remember card ID
            this.cardId = card.getIdFile();
        } else setLoading(false);
    }

    /**
     * Binds card data to UI.
     */
    private void bindCard(TarotModel card) {
        // Build content items list
        List<MultiTypeItem> items = new ArrayList<>();

        if (card != null) {
            // Update share content
            this.title = card.getTitle();
            // Content is reset so that repeated binds do not append the sections twice.
            this.content = "";

            // Create card header item
            MultiTypeItem headerItem = new MultiTypeItem(ViewType.KEY_CARDS);
            headerItem.setTarot(card);
            items.add(headerItem);

            // Add content sections
            addContentSections(items, card);
        }
        // The title field is still updated when the view is gone, so sharing keeps working.
        if (binding == null) return;
        // Update title
        binding.titleView.setText(title);
        // Update adapter
        updateAdapter(items);
    }

    /**
     * Adds content sections to items list.
     */
    private void addContentSections(List<MultiTypeItem> items, TarotModel card) {
        // Relies on the header being added first; with an empty list no sections are built.
        if (items == null || items.isEmpty() || card == null) return;

        // Overview section
        if (StringUtils.getInstance().isNotBlank(card.getTongQuan())) {
            // Overview text goes only into the shared content and gets no list item of its own.
            String notes = this.getString(R.string.str_tong_quan) + "\n" + card.getTongQuan();
            this.content += notes;
        }

        // Work section
        if (StringUtils.getInstance().isNotBlank(card.getCongViec())) {
            String notes = this.getString(R.string.str_cong_viec) + "\n" + card.getCongViec();
            this.content += (this.content.isEmpty() ? "" : "\n") + notes;

            MultiTypeItem item = new MultiTypeItem(ViewType.KEY_CONTENT);
            item.setContent(notes);
            items.add(item);
        }

        // Health section
        if (StringUtils.getInstance().isNotBlank(card.getSucKhoe())) {
            String notes = this.getString(R.string.str_suc_khoe) + "\n" + card.getSucKhoe();
            this.content += (this.content.isEmpty() ? "" : "\n") + notes;

            MultiTypeItem item = new MultiTypeItem(ViewType.KEY_CONTENT);
            item.setContent(notes);
            items.add(item);
        }

        // Finance section
        if (StringUtils.getInstance().isNotBlank(card.getTaiChinh())) {
            String notes = this.getString(R.string.str_tai_chinh) + "\n" + card.getTaiChinh();
            this.content += (this.content.isEmpty() ? "" : "\n") + notes;

            MultiTypeItem item = new MultiTypeItem(ViewType.KEY_CONTENT);
            item.setContent(notes);
            items.add(item);
        }

        // Love section
        if (StringUtils.getInstance().isNotBlank(card.getTinhCam())) {
            String notes = this.getString(R.string.str_tinh_cam) + "\n" + card.getTinhCam();
            this.content += (this.content.isEmpty() ? "" : "\n") + notes;

            MultiTypeItem item = new MultiTypeItem(ViewType.KEY_CONTENT);
            item.setContent(notes);
            items.add(item);
        }

        // Spirit section
        if (StringUtils.getInstance().isNotBlank(card.getTinhThan())) {
            String notes = this.getString(R.string.str_tinh_than) + "\n" + card.getTinhThan();
            this.content += (this.content.isEmpty() ? "" : "\n") + notes;

            MultiTypeItem item = new MultiTypeItem(ViewType.KEY_CONTENT);
            item.setContent(notes);
            items.add(item);
        }
    }

    // ==================== UI UPDATES ====================
    private void updateAdapter(List<MultiTypeItem> items) {
        // Update loading state
        boolean isLoading = false;
        // Update adapter data
        if (items == null) isLoading = true;
        else {
            // Set items
            if (adapter != null) adapter.submitList(items);
            // Set loading from empty state
            isLoading = items.isEmpty();
        }
        // Show loading state
        setLoading(isLoading);
    }

    /**
     * Shows or hides loading state.
     */
    private void setLoading(boolean isLoading) {
        if (binding == null) return;
        // INVISIBLE rather than GONE keeps the loading view's space in the layout.
        binding.loadingView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shares card content.
     */
    void shareCard() {
        if (getActivity() instanceof MainActivity)
            SharingHelper.getInstance().shareText(getActivity(), this.title, this.content);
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

    // ==================== DIALOGS ====================

    /**
     * Asks the user for help and thanks them afterwards.
     */
    private void showThankYou() {
        if (getActivity() == null) return;

        ((MainActivity) getActivity()).showInterstitialAd(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                if(getActivity() == null) return;
                // Show thank you toast
                ((MainActivity) getActivity()).showToast(getString(R.string.str_thank_you_for_your_help));
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Reads arguments from bundle.
     */
    private void readArguments() {
        if (getArguments() != null) {
            // Get date time string
            String strDateTime = getArguments().getString("strDateTime", "");
            // A blank or missing argument falls back to the current time.
            this.dateTime = StringUtils.getInstance().isNotBlank(strDateTime)
                    ? DateUtils.parseToYMDH(getArguments().getString("strDateTime"))
                    : new Date();
            
            // A missing flag defaults to false.
            this.isDeleteCurrent = getArguments().getBoolean("isDeleteDateCurrent");
        } else {
            this.dateTime = new Date();
            this.isDeleteCurrent = false;
        }
    }

    void goBack() {
        if (getActivity() != null) getActivity().onBackPressed();
    }
}
