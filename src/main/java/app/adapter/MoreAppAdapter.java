/*
 * Lists MoreAppModel entries as rows with a rounded thumbnail loaded by Glide and an app title,
 * and reports taps on a row's container to an OnMoreAppClickListener. onCreateViewHolder inflates
 * item_more_app_v1 with the current listener and remembers that holder, onBindViewHolder binds the
 * result of getItem, and releaseHolder clears the remembered holder and the adapter's listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import net.evnozo.boibaitarot.R;

import app.tarot.util.DebouncedClickListener;

import model.MoreAppModel;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

public class MoreAppAdapter extends AsyncListAdapter<MoreAppModel, RecyclerView.ViewHolder> {
    private OnMoreAppClickListener listener;
    /**
     * Refers only to the most recently created holder, so releaseHolder reaches no other.
     */
    private MoreAppViewHolder holder;

    public interface OnMoreAppClickListener {
        void onItemClick(MoreAppModel item);
    }

    public void releaseHolder() {
        if (holder != null) {
            holder.clearHolder();
            holder = null;
        }
        listener = null;
    }

    public void setListener(OnMoreAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Negative positions are skipped, and getItem returns null past the end, so both cases
        // leave the row unbound.
        if (position < 0) return;

        MoreAppModel item = getItem(position);
        if (item != null && holder instanceof MoreAppViewHolder) {
            ((MoreAppViewHolder) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The listener is copied into the holder here; a later setListener does not reach holders
        // already made.
        this.holder = new MoreAppViewHolder(listener, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app_v1, parent, false));
        return this.holder;
    }

    static class MoreAppViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;
        private final ImageView imageView;
        private final TextView titleView;
        private final ProgressBar progressBar;
        private OnMoreAppClickListener listener;
        private MoreAppModel item;

        MoreAppViewHolder(OnMoreAppClickListener listener, View itemView) {
            super(itemView);

            this.container = itemView.findViewById(R.id.clAdapterParent);
            this.imageView = itemView.findViewById(R.id.ivThumbImgAdapterItem);
            this.titleView = itemView.findViewById(R.id.tvNameAppAdapterItem);
            this.progressBar = itemView.findViewById(R.id.pbLoadingAdapterItem);

            // The progress bar starts visible and is hidden only by clearHolder.
            this.progressBar.setVisibility(View.VISIBLE);
            this.listener = listener;

            this.container.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    onItemClicked();
                }
            });
        }

        void clearHolder() {
            // Nulling the holder's own listener makes later taps on it do nothing.
            listener = null;
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (container != null) {
                container.removeAllViews();
            }
        }

        void bind(MoreAppModel item) {
            if (item == null) return;
            this.item = item;

            if (imageView != null) {
                // The corner radius is the dimen_10dp resource in pixels, and the one
                // RoundedCorners instance serves both the GIF transformation and the bitmap
                // transform.
                RoundedCorners transformation = new RoundedCorners(imageView.getResources().getDimensionPixelOffset(R.dimen.dimen_10dp));
                // into cancels any earlier request on the same ImageView, so a recycled row does
                // not show a thumbnail from an older bind.
                Glide.with(imageView.getContext())
                        .load(item.getLinkImage())
                        .optionalTransform(GifDrawable.class, new GifDrawableTransformation(transformation))
                        .transform(transformation)
                        .into(imageView);
            }

            if (titleView != null) {
                titleView.setText(item.getTitleApp());
            }
        }

        void onItemClicked() {
            if (listener != null) {
                // item is null until the first bind, and the listener then receives null.
                listener.onItemClick(item);
            }
        }
    }
}
