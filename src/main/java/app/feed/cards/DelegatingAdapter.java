package app.feed.cards;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Paged adapter that delegates to an adapter delegates manager.
 */
public class DelegatingAdapter<T> extends PagedListAdapter<T, RecyclerView.ViewHolder> {

    //Empty state
    private final Subject<Boolean> emptyState;
    //Delegate manager
    private final AdapterDelegatesManager<List<T>> delegatesManager;

    /**
     * Constructor.
     */
    public DelegatingAdapter(final AdapterDelegatesManager<List<T>> delegatesManager, final DiffUtil.ItemCallback<T> diffCallback) {
        // Java requires super() first, so the null check on diffCallback runs only after the
        // superclass has received it.
        super(diffCallback);
        // Empty state starts as true before any list is submitted.
        emptyState = BehaviorSubject.createDefault(true);
        if (diffCallback == null)
            throw new NullPointerException("ItemCallback is null");
        if (delegatesManager == null)
            throw new NullPointerException("AdapterDelegatesManager is null");
        this.delegatesManager = delegatesManager;
    }

    /**
     * Returns view holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from the same manager as getItemViewType, so both must use this one
        // manager.
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    /**
     * Returns the view type of the item at position for the purposes of view recycling.
     */
    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(getCurrentList(), position);
    }

    /**
     * Failed to recycle view.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
        return delegatesManager.onFailedToRecycleView(viewHolder);
    }

    /**
     * Forwards to the delegates manager.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Holder lifecycle callbacks are handed to the manager; no disposables are cleared here,
        // unlike in BindableAdapter.
        delegatesManager.onViewAttachedToWindow(viewHolder);
    }

    /**
     * Forwards to the delegates manager.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        delegatesManager.onViewDetachedFromWindow(viewHolder);
    }

    /**
     * Forwards to the delegates manager.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        delegatesManager.onViewRecycled(viewHolder);
    }

    /**
     * Binds the view holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The result of getItem is discarded; the manager reads the whole list from getCurrentList().
        getItem(position);
        // A null payload list marks a full bind.
        delegatesManager.onBindViewHolder(getCurrentList(), position, viewHolder, null);
    }

    /**
     * Binds the view holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        getItem(position);
        delegatesManager.onBindViewHolder(getCurrentList(), position, viewHolder, payloads);
    }

    /**
     * Updates the empty state from the given list.
     */
    @Override
    public void submitList(PagedList<T> currentList) {
        super.submitList(currentList);
        // A null list counts as empty.
        if (currentList == null)
            emptyState.onNext(true);
        else emptyState.onNext(currentList.isEmpty());
    }

    /**
     * Returns empty state.
     */
    public Subject<Boolean> getEmptyStateObservable() {
        return emptyState;
    }
}
