// Written in the shape of view-binding generated code for res/layout/detail.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import net.evnozo.boibaitarot.R;

/**
 * Wraps the detail layout. Its bind method checks five views in a fixed order (back, title, share,
 * recycler, loading) and reports the first one that is absent.
 */
public final class DetailBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView: bind casts the root itself into this field rather than looking
     * up a child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button backButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar loadingView;

    private DetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Button backButton,
            @NonNull TextView titleView,
            @NonNull Button shareButton,
            @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.titleView = titleView;
        this.shareButton = shareButton;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and calling addView afterwards lets parent supply layout params
        // without attaching twice. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup. A root that is not a ConstraintLayout therefore
            // throws a ClassCastException at once and never reaches the missing-id message.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.back_button;
            // findViewById searches only this root and its descendants. An id such as back_button
            // that is also used in other layouts resolves to this layout's view. Assigning the
            // result to Button throws a ClassCastException if the view with that id is of another
            // type.
            Button backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.share_button;
            Button shareButton = rootView.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            return new DetailBinding(
                    (ConstraintLayout) rootView, contentLayout,
                    backButton, titleView, shareButton, recyclerView,
                    loadingView);
        }
        // The id left from the last assignment names the missing view. If loading_view alone is
        // absent, the message ends in id/loading_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
