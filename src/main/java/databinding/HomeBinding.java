// Written in the shape of view-binding generated code for res/layout/home.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import net.evnozo.boibaitarot.R;

/**
 * Wraps the home layout. bind looks up the header, the menu button and the pager, in that order,
 * before the root is cast.
 */
public final class HomeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final Button menuButton;

    /**
     * Holds a ViewPager2 that bind finds under the id recycler_view. Its type must match the view
     * in the layout, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final ViewPager2 recyclerView;

    private HomeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout headerLayout,
            @NonNull Button menuButton,
            @NonNull ViewPager2 recyclerView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.menuButton = menuButton;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout params during inflation. Attaching is done by addView and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so a break leaves the missing view's id here for the
        // message.
        int id;
        missingId: {
            id = R.id.header_layout;
            LinearLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.menu_button;
            Button menuButton = rootView.findViewById(id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            ViewPager2 recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after the three lookups succeed. A root of
            // another type therefore fails with a ClassCastException, not the missing-id message.
            return new HomeBinding((ConstraintLayout) rootView, headerLayout, menuButton, recyclerView);
        }
        // The message carries the full resource name, e.g. ending in id/menu_button if that lookup
        // was the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
