/*
 * Lists TarotModel history entries, each row showing a title and a date, and reports taps on a
 * row's background view to an OnHistoryClickListener. onCreateViewHolder inflates item_history,
 * hands the holder the listener set at that moment and remembers the holder; onBindViewHolder
 * fills a holder from getItem. releaseHolder empties that remembered holder's container and drops
 * the adapter's listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.tarot.util.DebouncedClickListener;
import app.tarot.util.StringUtils;

import net.evnozo.boibaitarot.R;

import model.TarotModel;

public class HistoryAdapter extends AsyncListAdapter<TarotModel, RecyclerView.ViewHolder> {
    /**
     * Only the most recently created holder; releaseHolder clears just this one.
     */
    private HistoryViewHolder holder;
    private OnHistoryClickListener listener;

    public interface OnHistoryClickListener {
        void onItemClick(TarotModel item);
    }

    public void releaseHolder() {
        if (holder != null) {
            holder.clearContainer();
            holder = null;
        }
        listener = null;
    }

    /**
     * Holders copy the listener when they are created, so a listener set later reaches only
     * holders created afterwards.
     */
    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns null for positions outside the shown list, in which case bind is not
        // called.
        TarotModel item = getItem(position);
        if (item != null && holder instanceof HistoryViewHolder) {
            ((HistoryViewHolder) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        this.holder = new HistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false), this.listener);
        return this.holder;
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;
        private final TextView titleView;
        private final TextView dateView;
        private final OnHistoryClickListener listener;
        private TarotModel item;

        HistoryViewHolder(View itemView, OnHistoryClickListener listener) {
            super(itemView);

            this.container = itemView.findViewById(R.id.clAdapterParent);
            this.titleView = itemView.findViewById(R.id.tvTitleAdapterItem);
            View bgView = itemView.findViewById(R.id.vBgAdapterItem);
            this.dateView = itemView.findViewById(R.id.tvDateAdapterItem);

            this.listener = listener;

            // Taps are taken from the vBgAdapterItem view and passed to onItemClicked through
            // DebouncedClickListener.
            bgView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    onItemClicked();
                }
            });
        }

        void clearContainer() {
            if (container != null) {
                container.removeAllViews();
            }
        }

        void bind(TarotModel item) {
            if (item == null) return;
            // Kept so that a later tap reports the item bound most recently.
            this.item = item;

            if (titleView != null) {
                titleView.setText(StringUtils.getInstance().orEmpty(item.getTitle()));
            }
            if (dateView != null) {
                dateView.setText(StringUtils.getInstance().orEmpty(item.getDateSql()));
            }
        }

        void onItemClicked() {
            if (listener != null) {
                // Before the first bind, item is still null and is passed to the listener as null.
                listener.onItemClick(item);
            }
        }
    }
}
