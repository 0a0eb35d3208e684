// Written in the shape of view-binding generated code for res/layout/history.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import net.evnozo.boibaitarot.R;

/**
 * Wraps the history layout. bind requires back, title, delete-all, recycler and empty views in
 * that order and stops at the first one it cannot find.
 */
public final class HistoryBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the root itself, cast to ConstraintLayout, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button backButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Button deleteAllButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyView;

    private HistoryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Button backButton,
            @NonNull TextView titleView,
            @NonNull Button deleteAllButton,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView emptyView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.titleView = titleView;
        this.deleteAllButton = deleteAllButton;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root comes back without layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here. The parent only supplies layout params, and the explicit
        // addView attaches when asked. A true attachToParent with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryBinding bind(@NonNull View rootView) {
        // Set before each findViewById, so after a break it holds the id of the view that was
        // missing.
        int id;
        missingId: {
            // This cast is done first, so a root of the wrong type throws a ClassCastException
            // before any view is checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.back_button;
            Button backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.delete_all_button;
            // The generic findViewById result is cast to Button by this assignment. A view of
            // another type under delete_all_button throws a ClassCastException.
            Button deleteAllButton = rootView.findViewById(id);
            if (deleteAllButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            TextView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            return new HistoryBinding(
                    (ConstraintLayout) rootView, contentLayout,
                    backButton, titleView, deleteAllButton,
                    recyclerView, emptyView);
        }
        // Builds the error text from the resource name of the missing id, e.g. ending in
        // id/empty_view when only the empty view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
