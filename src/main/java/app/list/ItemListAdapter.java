/*
 * A RecyclerView adapter over a plain list that creates holders through a ViewHolderFactory,
 * tracks which holder is bound to which index, and relays holder events through a BehaviorSubject.
 * Binding records each holder in positions; the scroll listener, close and
 * onDetachedFromRecyclerView act on the holders recorded there, while onViewRecycled drops a
 * holder, closes it and clears its subscriptions. setItems replaces the whole list on the main
 * thread and redraws every row.
 */
package app.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.common.android.ThreadAssertions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resource.ResourceCloser;

import com.google.common.base.Preconditions;

import io.reactivex.Observable;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.disposables.Disposable;

public class ItemListAdapter<T, VH extends ItemViewHolder<T>> extends RecyclerView.Adapter<VH> implements AutoCloseable {
    protected final List<T> items = new ArrayList<>();
    /**
     * Holder to last bound index: filled on bind, pruned in onViewRecycled and wiped by setItems, so a holder
     * is absent here from a reset until it is bound again.
     */
    protected final Map<VH, Integer> positions = new HashMap<>();
    /**
     * When scrolling stops, marks each tracked holder active only if its last bound index lies in
     * the visible range. Example: with positions 3 to 7 visible, a holder bound at 5 turns active
     * and one at 9 inactive. With no items both ends are -1, so every holder goes inactive; a
     * non-linear layout manager marks all active.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            // 0: scrolling has stopped
            if (state == 0) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                    int first = linearManager.findFirstVisibleItemPosition();
                    int last = linearManager.findLastVisibleItemPosition();
                    for (Map.Entry<VH, Integer> holder : positions.entrySet()) {
                        holder.getKey().setActive(holder.getValue() >= first && holder.getValue() <= last);
                    }
                } else {
                    for (Map.Entry<VH, Integer> holder : positions.entrySet()) {
                        holder.getKey().setActive(true);
                    }
                }
            }
        }
    };
    private final int layoutRes;
    private final ViewHolderFactory<T, VH> factory;
    /**
     * Keeps the latest published event and replays it to each new subscriber of getSubject.
     */
    private final BehaviorSubject<Object> lastSubject = BehaviorSubject.create();


    public ItemListAdapter(int layoutRes, ViewHolderFactory<T, VH> creator) {
        this.layoutRes = layoutRes;
        this.factory = creator;
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(items);
    }

    public Observable<Object> getSubject() {
        return lastSubject;
    }

    /** The events published after the subscription: the last one before it is not replayed. */
    public Observable<Object> itemEvents() {
        // defer checks hasValue per subscriber at subscribe time, so only the event held at that
        // moment is skipped.
        return Observable.defer(() -> lastSubject.skip(lastSubject.hasValue() ? 1 : 0));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        // The listener is removed again in onDetachedFromRecyclerView.
        view.setOnScrollListener(scrollListener);
    }

    public T getItem(int index) {
        // Throws IndexOutOfBoundsException when index is negative or not below the size.
        Preconditions.checkElementIndex(index, items.size());
        return items.get(index);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int index) {
        T item = getItem(index);
        Preconditions.checkNotNull(item);
        holder.bindItem(item, index);
        positions.put(holder, index);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int index, @NonNull List<Object> payload) {
        T item = getItem(index);
        Preconditions.checkNotNull(item);
        holder.bind(item, index, payload);
        positions.put(holder, index);
    }

    @Override
    public @NonNull VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the factory gets
        // this adapter so holders can reach it through getAdapter.
        return factory.createViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false));
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        positions.remove(holder);
        // A checked exception from closing is rethrown wrapped in RuntimeException, and onRecycle
        // then does not run.
        try {
            ResourceCloser.closeResource(holder);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        holder.onRecycle();
    }

    public void publish(Object event) {
        lastSubject.onNext(event);
    }

    @Override
    public void close() {
        // Reaches only holders still tracked. Holders removed by onViewRecycled or by setItems are not closed
        // here.
        for (VH holder : positions.keySet()) {
            ResourceCloser.closeResource(holder);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        view.removeOnScrollListener(scrollListener);
        // Clears each tracked holder's subscriptions before the adapter leaves the view.
        for (VH holder : positions.keySet()) {
            holder.onDetach();
        }
        super.onDetachedFromRecyclerView(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<T> newItems) {
        // A null list makes addAll throw after items has already been cleared.
        ThreadAssertions.assertMainThread();
        positions.clear();
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Disposable bindItems(Observable<List<T>> items) {
        // setItems asserts the main thread, so the source must emit there; no error handler is
        // given, so errors go to RxJava's global handler. The caller disposes the result.
        return items.subscribe(this::setItems);
    }
}
