// Written in the shape of view-binding generated code for res/layout/menu.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import net.evnozo.boibaitarot.R;

/**
 * Wraps the menu layout. bind checks back, version, feedback, rate and recommend views in that
 * order and reports the first one that is absent.
 */
public final class MenuBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root itself, cast once in bind, so this field and getRoot return the same view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button backButton;

    /**
     * Found as a TextView; a view of another type under version_text makes the assignment in bind
     * throw a ClassCastException.
     */
    @NonNull
    public final TextView versionText;

    @NonNull
    public final Button feedbackButton;

    @NonNull
    public final Button rateButton;

    @NonNull
    public final TextView recommendText;

    private MenuBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Button backButton,
            @NonNull TextView versionText,
            @NonNull Button feedbackButton,
            @NonNull Button rateButton,
            @NonNull TextView recommendText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.versionText = versionText;
        this.feedbackButton = feedbackButton;
        this.rateButton = rateButton;
        this.recommendText = recommendText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root is returned detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches. addView does it only when attachToParent is true, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before the lookups. A non-ConstraintLayout root throws a ClassCastException
            // before any missing view could be reported.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.back_button;
            Button backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.version_text;
            TextView versionText = rootView.findViewById(id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.feedback_button;
            Button feedbackButton = rootView.findViewById(id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.rate_button;
            Button rateButton = rootView.findViewById(id);
            if (rateButton == null) {
                break missingId;
            }

            // The last check. Reaching the constructor means all five ids were found under this
            // root.
            id = R.id.recommend_text;
            TextView recommendText = rootView.findViewById(id);
            if (recommendText == null) {
                break missingId;
            }

            return new MenuBinding(
                    (ConstraintLayout) rootView, contentLayout,
                    backButton, versionText, feedbackButton,
                    rateButton, recommendText);
        }
        // id still holds the value set just before the failed lookup, so the message names that
        // view, e.g. ending in id/rate_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
