/*
 * Shows a mixed list of MultiTypeItem rows in two layouts: content text with highlighted keywords,
 * and a tarot card with an image beside its overview text. getItemViewType reads each item's
 * ViewType, onCreateViewHolder builds the matching holder and onBindViewHolder fills it from
 * getItem. A card row sets its text, waits for a global layout pass on the image, then splits the
 * text into its first maxLines lines and the rest, each with its own HangingIndentSpan, and calls
 * OnLayoutReadyListener. releaseHolders clears the most recent holder of each kind.
 */
package app.adapter;

import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import net.evnozo.boibaitarot.R;

import androidx.core.text.HtmlCompat;

import app.tarot.util.HangingIndentSpan;
import app.tarot.util.KeywordHighlighter;
import app.tarot.util.StringUtils;

import type.ViewType;

import item.MultiTypeItem;

import model.TarotModel;

public class MultiTypeAdapter extends AsyncListAdapter<MultiTypeItem, RecyclerView.ViewHolder> {
    /**
     * Last created holder of each type; releaseHolders clears only these two.
     */
    private ContentViewHolder contentHolder;
    private CardViewHolder cardsHolder;

    public void releaseHolders() {
        if (contentHolder != null) {
            contentHolder.clearContainer();
            contentHolder = null;
        }
        if (cardsHolder != null) {
            cardsHolder.clearHolder();
            cardsHolder = null;
        }
    }

    private OnLayoutReadyListener listener;

    public interface OnLayoutReadyListener {
        void onLayoutReady();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0) return 0;
        // An item with no ViewType reports the value of KEY_NONE, which onCreateViewHolder accepts
        // only if fromValue maps it to KEY_CONTENT or KEY_CARDS; otherwise it throws.
        return (getItem(position).getViewType() != null) ? getItem(position).getViewType().getValue() : ViewType.KEY_NONE.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0) return;

        // The holder's own type picks the branch, and the instanceof checks skip binding when a
        // holder of another class carries that type.
        ViewType viewType = ViewType.fromValue(holder.getItemViewType());
        MultiTypeItem item = getItem(position);
        switch (viewType) {
            case KEY_CONTENT:
                if (holder instanceof ContentViewHolder) {
                    ((ContentViewHolder) holder).bindText(item.getContent());
                }
                break;
            case KEY_CARDS:
                if (holder instanceof CardViewHolder) {
                    ((CardViewHolder) holder).bind(item.getTarot());
                }
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        ViewType viewType = ViewType.fromValue(i);
        switch (viewType) {
            case KEY_CONTENT:
                this.contentHolder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false));
                return this.contentHolder;
            case KEY_CARDS:
                this.cardsHolder = new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cards_boi_bai_tarot, parent, false), this.listener);
                return this.cardsHolder;
            default:
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final TextView contentView;
        private final ConstraintLayout container;

        ContentViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.tvContentAdapterItem);
            this.container = itemView.findViewById(R.id.clAdapterParent);

            // Inter-word justification exists only from API 26 (O), so older devices keep the
            // default alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.contentView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        }

        void clearContainer() {
            if (container != null) {
                container.removeAllViews();
            }
        }

        void bindText(String text) {
            if (text == null || contentView == null) return;

            // The text is highlighted against the keywords in the str_array_text_bold resource,
            // with color_212121, roboto_regular and 1.0f passed as the remaining arguments.
            SpannableStringBuilder spannableStringBuilder = KeywordHighlighter.getInstance().highlightKeywords(contentView.getContext(),
                    text, R.color.color_212121, contentView.getResources().getStringArray(R.array.str_array_text_bold),
                    R.font.roboto_regular, 1.0f);
            contentView.setText(spannableStringBuilder);
        }
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView contentView;
        private final ConstraintLayout container;
        private final ProgressBar progressBar;
        private final TextView titleView;
        private final OnLayoutReadyListener listener;

        CardViewHolder(View itemView, OnLayoutReadyListener listener) {
            super(itemView);

            this.container = itemView.findViewById(R.id.clAdapterParent);
            this.imageView = itemView.findViewById(R.id.ivCard2AdapterItem);
            this.contentView = itemView.findViewById(R.id.tvContentCardAdapterItem);
            this.progressBar = itemView.findViewById(R.id.progressBarAdapterItem);
            this.titleView = itemView.findViewById(R.id.tvTitleCardAdapterItem);
            this.listener = listener;

            this.progressBar.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.contentView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        }

        /**
         * Runs from the global layout listener added in bind, once the image and the text set
         * there have been measured; it unregisters that listener so the work happens once per
         * bind, but only after the guards pass.
         */
        private void applyTextLayout(TarotModel model, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
            if (model == null || onGlobalLayoutListener == null
                    || imageView == null || !StringUtils.getInstance().isNotBlank(model.getTongQuan())) return;
            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            // Measured width in pixels; it sets both the indent offset (width plus 10) and the
            // number of indented lines.
            final int imageWidth = imageView.getMeasuredWidth();

            if (titleView != null) {
                final String titleText = titleView.getResources().getString(R.string.str_tong_quan);
                final SpannableString titleSpan = new SpannableString(titleText);
                titleSpan.setSpan(new HangingIndentSpan(1, imageWidth + 10), 0, titleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(titleSpan);
            }

            if (contentView != null) {
                final String text = model.getTongQuan();
                final float spaceBetween = contentView.getPaint().getFontSpacing();
                // The image width times the fixed factor, divided by the line height, rounded
                // down; for imageWidth 300 and fontSpacing 50, 300 × 1.6443 ≈ 493.3, then / 50 ≈
                // 9.87, so maxLines is 9.
                final int maxLines = (int) Math.floor(imageWidth * 1.6443298969072164 / spaceBetween);
                // Line count of the layout built from the text bind set; span below comes from the
                // same HTML, so its character offsets match this layout.
                final int numLines = contentView.getLayout().getLineCount();
                final SpannableString span = new SpannableString(HtmlCompat.fromHtml(text, 0));
                // If the whole text fits in maxLines lines, one span covers all of it.
                if (numLines <= maxLines) {
                    span.setSpan(new HangingIndentSpan(maxLines, imageWidth + 10), 0,
                            span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentView.setText(span);
                } else {
                    // getLineEnd(maxLines - 1) is the character offset just past line number
                    // maxLines; with maxLines 9 it is the end of the ninth line, so this piece
                    // holds exactly those lines.
                    final Spannable indentSpan = new SpannableStringBuilder(span,
                            0, contentView.getLayout().getLineEnd(maxLines - 1));
                    indentSpan.setSpan(new HangingIndentSpan(maxLines, imageWidth + 10), 0, indentSpan.length(), 0);
                    final Spannable splitSpan = new SpannableStringBuilder(System.getProperty("line.separator"));
                    final Spannable justifySpan = new SpannableStringBuilder(span,
                            contentView.getLayout().getLineEnd(maxLines - 1), span.length());
                    // The remainder gets a HangingIndentSpan with both arguments 0 instead of the
                    // image offset.
                    justifySpan.setSpan(new HangingIndentSpan(0, 0), 0, justifySpan.length(), 0);
                    contentView.setText(TextUtils.concat(indentSpan, splitSpan, justifySpan));
                }
                // Notified only when content text was set; with a null contentView the listener is
                // not called.
                if (listener != null) {
                    listener.onLayoutReady();
                }
            }
        }

        void clearHolder() {
            // Hides the progress bar shown since construction and empties the container.
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (container != null) {
                container.removeAllViews();
            }
        }

        void bind(TarotModel item) {
            if (item == null) return;

            if (imageView != null) {
                // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on
                // disk for later binds.
                Glide.with(imageView.getContext())
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                if (StringUtils.getInstance().isNotBlank(item.getTongQuan())) {
                    // Set first, so that the layout pass measures this item's text.
                    if (contentView != null) contentView.setText(HtmlCompat.fromHtml(item.getTongQuan(), 0));
                    // Registered only when there is overview text, matching the blank check in
                    // applyTextLayout; each bind adds a new listener, and each one removes itself
                    // on its first pass that clears the guards.
                    imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    applyTextLayout(item, this);
                                }
                            });
                }
            }
        }
    }
}
