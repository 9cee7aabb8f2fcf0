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
        emptyState = BehaviorSubject.l1(true);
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
        return delegatesManager.g(parent, viewType);
    }

    /**
     * Returns the view type of the item at position for the purposes of view recycling.
     */
    @Override
    public int getItemViewType(int position) {
        return delegatesManager.e(M0(), position);
    }

    /**
     * Failed to recycle view.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
        return delegatesManager.h(viewHolder);
    }

    /**
     * Forwards to the delegates manager.
     */
    @Override
    public void i0(RecyclerView.ViewHolder viewHolder) {
        // Holder lifecycle callbacks are handed to the manager; no disposables are cleared here,
        // unlike in BindableAdapter.
        delegatesManager.i(viewHolder);
    }

    /**
     * Forwards to the delegates manager.
     */
    @Override
    public void l0(RecyclerView.ViewHolder viewHolder) {
        delegatesManager.j(viewHolder);
    }

    /**
     * Forwards to the delegates manager.
     */
    @Override
    public void m0(RecyclerView.ViewHolder viewHolder) {
        delegatesManager.k(viewHolder);
    }

    /**
     * Binds the view holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The result of N0 is discarded; the manager reads the whole list from M0().
        N0(position);
        // A null payload list marks a full bind.
        delegatesManager.f(M0(), position, viewHolder, null);
    }

    /**
     * Binds the view holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        N0(position);
        delegatesManager.f(M0(), position, viewHolder, payloads);
    }

    /**
     * Updates the empty state from the given list.
     */
    @Override
    public void T0(PagedList<T> currentList) {
        super.T0(currentList);
        // A null list counts as empty.
        if (currentList == null)
            emptyState.d(true);
        else emptyState.d(currentList.isEmpty());
    }

    /**
     * Returns empty state.
     */
    public Subject<Boolean> getEmptyStateObservable() {
        return emptyState;
    }
}
