package app.feed.cards;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Bindable adapter.
 */
public abstract class BindableAdapter<M, VH extends BindableViewHolder<M>> extends PagedListAdapter<M, VH> {

    //Empty state
    private BehaviorSubject<Boolean> emptyState = BehaviorSubject.createDefault(true);

    /**
     * Constructor.
     */
    protected BindableAdapter(final DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
    }

    /**
     * Calls through to the superclass.
     */
    @Override
    public void onCurrentListChanged(PagedList<M> previousList) {
        super.onCurrentListChanged(previousList);
    }

    /**
     * Updates the empty state from the item count.
     */
    @Override
    public void onCurrentListChanged(PagedList<M> previousList, PagedList<M> currentList) {
        super.onCurrentListChanged(previousList, currentList);
        // Starts as true and is set to whether the item count is zero after every list change.
        emptyState.onNext(getItemCount() == 0);
    }

    /**
     * Returns empty state observable.
     */
    public BehaviorSubject<Boolean> getEmptyStateObservable() {
        return emptyState;
    }

    /**
     * Called to display the data at the specified position.
     */
    @Override
    public void onBindViewHolder(final VH viewHolder, final int position) {
        // Null items are not bound, so the holder keeps its previous content and disposables.
        if (getItem(position) != null)
            viewHolder.bind(getItem(position));
    }

    /**
     * Rebinds the holder's item on reattach so its subscriptions are restored.
     */
    @Override
    public void onViewAttachedToWindow(VH viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        final int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && getItem(position) != null) {
            viewHolder.clearDisposables();
            viewHolder.bind(getItem(position));
        }
    }

    /**
     * Clears the holder's disposables before calling through.
     */
    @Override
    public void onViewDetachedFromWindow(VH viewHolder) {
        // Disposables are cleared before the superclass sees the holder; onViewRecycled follows the same
        // order.
        viewHolder.clearDisposables();
        super.onViewDetachedFromWindow(viewHolder);
    }

    /**
     * Clears the holder's disposables before calling through.
     */
    @Override
    public void onViewRecycled(VH viewHolder) {
        viewHolder.clearDisposables();
        super.onViewRecycled(viewHolder);
    }
}
