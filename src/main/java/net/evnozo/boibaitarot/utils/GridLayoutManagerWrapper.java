package net.evnozo.boibaitarot.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid layout manager of the app's lists.
 */
public class GridLayoutManagerWrapper extends GridLayoutManager {
    /**
     * A plain vertical GridLayoutManager with spanCount columns.
     */
    public GridLayoutManagerWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }
}
