/*
 * Shows a list in a RecyclerView by diffing each submitted list against the shown one on the
 * executor from diffExecutor.background(), then publishing the result through its mainThread()
 * executor. submitList queues lists in pendingLists and calls diffAsync only when the queue was
 * empty. computeDiff builds the DiffResult and posts publishDiff, which swaps currentList,
 * notifies the adapter and calls dispatchNext to start the newest waiting list. A new diff starts
 * only from an empty queue or after a publish, so at most one diff is in flight.
 */
package app.adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import executor.AppExecutors;
import app.tarot.util.CrashReporter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public abstract class AsyncListAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    /**
     * The head is the list handed to diffAsync; later entries wait until it is published.
     */
    private final ArrayDeque<List<T>> pendingLists;
    /**
     * Replaced only in publishDiff, just before updates are dispatched, so item counts already
     * match the new list when RecyclerView reacts.
     */
    private List<T> currentList;
    private final AppExecutors diffExecutor;

    public AsyncListAdapter() {
        this.pendingLists = new ArrayDeque<>();
        this.diffExecutor = new AppExecutors();
        this.currentList = new ArrayList<>();
    }

    private class DiffCallback extends DiffUtil.Callback {
        private final List<T> oldList;
        private final List<T> newList;

        DiffCallback(List<T> oldList, List<T> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return (oldList == null) ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return (newList == null) ? 0 : newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                T obj1 = this.oldList.get(oldItemPosition);
                T obj2 = this.newList.get(newItemPosition);
                // Items match if they are the same reference, or if both are non-null with equal
                // hash codes; a null against a non-null fails before hashCode is called.
                return obj1 == obj2
                        || (obj1 == null) == (obj2 == null) && obj1.hashCode() == obj2.hashCode();
            } catch (IndexOutOfBoundsException e) {
                // Out-of-range positions are logged and count as a match instead of throwing.
                CrashReporter.getInstance().logMessage("areContentsTheSame" + e.getMessage());
                return true;
            }
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                T obj1 = this.oldList.get(oldItemPosition);
                T obj2 = this.newList.get(newItemPosition);
                return obj1 == obj2
                        || (obj1 == null) == (obj2 == null) && obj1.hashCode() == obj2.hashCode();
            } catch (IndexOutOfBoundsException e) {
                CrashReporter.getInstance().logMessage("areItemsTheSame" + e.getMessage());
                return true;
            }
        }
    }

    private void diffAsync(List<T> newList) {
        try {
            this.diffExecutor.background().execute(() -> computeDiff(newList));
        } catch (RejectedExecutionException e) {
            // Ignored
        }
    }

    private void publishDiff(List<T> finalNewList, DiffUtil.DiffResult diffResult) {
        this.currentList = finalNewList;
        diffResult.dispatchUpdatesTo(this);
        // Must come after the dispatch, because dispatchNext removes the queue head, which is the
        // list just published.
        this.dispatchNext();
    }

    private void computeDiff(List<T> newList) {
        final List<T> finalNewList = prepareList(newList);
        final DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(
                        new DiffCallback(this.currentList, finalNewList),
                        false);
        this.diffExecutor.mainThread().execute(
                () -> this.publishDiff(finalNewList, diffResult)
        );
    }

    private List<T> prepareList(List<T> list) {
        return list;
    }

    // Drops the finished list and diffs only the newest pending one, skipping those in between.
    private void dispatchNext() {
        this.pendingLists.remove();
        if (!this.pendingLists.isEmpty()) {
            // For example, submitting A, then B and C while A is diffed, leaves [A, B, C]; after A
            // publishes, A is removed, C is kept alone and diffed, and B is never shown.
            final List<T> nextList = this.pendingLists.peekLast();
            this.pendingLists.clear();
            this.pendingLists.add(nextList);
            this.diffAsync(nextList);
        }
    }

    T getItem(int position) {
        if (position < 0) return null;
        return (position < this.currentList.size()) ? this.currentList.get(position) : null;
    }

    public List<T> getCurrentList() {
        // Returns the newest submitted list even while its diff is pending, whereas getItem and
        // getItemCount still use the shown list.
        return this.pendingLists.isEmpty() ? this.currentList : this.pendingLists.peekLast();
    }

    public void submitList(List<T> list) {
        if (list == null) {
            return;
        }
        this.pendingLists.add(list);
        // Size 1 means no diff was in flight, so this list starts now; otherwise dispatchNext
        // picks it up later.
        if (this.pendingLists.size() == 1) {
            this.diffAsync(list);
        }
    }

    @Override
    public int getItemCount() {
        return this.currentList.size();
    }
}
