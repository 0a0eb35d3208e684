// Written in the shape of view-binding generated code for res/layout/activity_main.xml.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import net.evnozo.boibaitarot.R;

/**
 * Holds the activity_main views looked up once, so callers read fields instead of calling
 * findViewById again. The private constructor means instances come only from inflate or bind.
 */
public final class ActivityMainBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final FragmentContainerView navMainFragment;

    @NonNull
    public final FrameLayout bannerContainer;

    private ActivityMainBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView backgroundImage,
            @NonNull FragmentContainerView navMainFragment,
            @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.navMainFragment = navMainFragment;
        this.bannerContainer = bannerContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form has no parent, so the layout's root gets no layout params from a
        // parent and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the parent supply the root's layout
        // params, and the addView below does the attaching. When attachToParent is true, parent
        // must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here before searching. When a break leaves the block, id still
        // holds the id that was missing.
        int id;
        missingId: {
            id = R.id.background_image;
            ImageView backgroundImage = rootView.findViewById(id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.nav_main_fragment;
            FragmentContainerView navMainFragment = rootView.findViewById(id);
            if (navMainFragment == null) {
                break missingId;
            }

            id = R.id.banner_container;
            FrameLayout bannerContainer = rootView.findViewById(id);
            if (bannerContainer == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all three lookups succeed. A root of
            // another type passes them and then throws a ClassCastException.
            return new ActivityMainBinding(
                    (ConstraintLayout) rootView, backgroundImage,
                    navMainFragment, bannerContainer);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message, e.g.
        // one ending in id/banner_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
