/*
 * A base RecyclerView holder that keeps its adapter and a CompositeDisposable for subscriptions
 * made while bound. The adapter drives bind and setActive and clears the subscriptions on detach
 * or recycle; subclasses must supply bindItem and, since AutoCloseable is implemented without it,
 * close.
 */
package app.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.google.common.base.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import androidx.viewbinding.ViewBinding;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder implements AutoCloseable {

    private final ItemListAdapter<T, ?> adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ItemViewHolder(ItemListAdapter<T, ?> adapter, ViewBinding view) {
        super(view.getRoot());
        this.adapter = adapter;
    }

    public void addDisposable(Disposable newDisposable) {
        Preconditions.checkNotNull(disposables);
        disposables.add(newDisposable);
    }

    protected void clearDisposables() {
        // clear() disposes members but keeps the container usable, which the isDisposed checks
        // rely on.
        disposables.clear();
    }

    public ItemListAdapter<T, ?> getAdapter() {
        return adapter;
    }

    public abstract void bindItem(T item, int index);
    public void bind(T item, int index, @NonNull List<Object> payloads) {
        bindItem(item, index);
    }

    public void onDetach() {
        Preconditions.checkNotNull(disposables);
        Preconditions.checkState(!disposables.isDisposed());
        clearDisposables();
    }

    public void onRecycle() {
        Preconditions.checkNotNull(disposables);
        Preconditions.checkState(!disposables.isDisposed());
        clearDisposables();
    }

    /**
     * No-op by default; called from the adapter's scroll listener when scrolling stops.
     */
    public void setActive(boolean isActive) {
    }
}
