// Written in the shape of view-binding generated code for res/layout/page.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import net.evnozo.boibaitarot.R;

/**
 * Wraps the page layout. Its root is a LinearLayout rather than a ConstraintLayout, and bind
 * requires the today, draw-again and history buttons in that order.
 */
public final class PageBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button todayButton;

    @NonNull
    public final Button drawAgainButton;

    @NonNull
    public final Button historyButton;

    private PageBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button todayButton,
            @NonNull Button drawAgainButton,
            @NonNull Button historyButton) {
        this.rootView = rootView;
        this.todayButton = todayButton;
        this.drawAgainButton = drawAgainButton;
        this.historyButton = historyButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, only provides layout params here. Attaching happens through
        // addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.today_button;
            Button todayButton = rootView.findViewById(id);
            if (todayButton == null) {
                break missingId;
            }

            id = R.id.draw_again_button;
            Button drawAgainButton = rootView.findViewById(id);
            if (drawAgainButton == null) {
                break missingId;
            }

            id = R.id.history_button;
            Button historyButton = rootView.findViewById(id);
            if (historyButton == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all three buttons are found. A root of another
            // type then throws a ClassCastException.
            return new PageBinding((LinearLayout) rootView, todayButton, drawAgainButton, historyButton);
        }
        // The message ends with the missing view's resource name, e.g. id/history_button when only
        // that button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
