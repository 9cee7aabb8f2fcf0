/*
 * A RecyclerView adapter that keeps its items in an AsyncListDiffer instead of the inherited list,
 * so setItems diffs the new list off the main thread and the differ reports only the inserts,
 * removes, moves and changes. getItems, getItem and getItemCount all read the differ's current
 * list. Binding, recycling and the scroll listener work through the inherited positions map;
 * subclasses may hook onCurrentListChanged and supply a view-type resolver.
 */
package app.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.oblezo.delivery.common.android.ThreadAssertions;

import java.util.List;
import java.util.Map;

import app.resource.ResourceCloser;

import java.util.function.Function;

import com.google.common.base.Preconditions;

public class DiffListAdapter<T, VH extends ItemViewHolder<T>> extends ItemListAdapter<T, VH>{

    /**
     * Owns the displayed list; its AdapterListUpdateCallback forwards each computed change to this
     * adapter's notify methods.
     */
    final AsyncListDiffer<T> differ;
    /**
     * The base positions map itself, so the scroll listener and close() reach the holders bound
     * here.
     */
    protected final Map<VH, Integer> positions2 = positions;
    /**
     * Field initializers run after super() and before the constructor body, so this is non-null
     * when registered with the differ.
     */
    private final AsyncListDiffer.ListListener<T> listListener = this::onCurrentListChanged;

    DiffUtil.ItemCallback<T> itemCallback;
    private Function<Integer, Integer> viewTypeResolver;

    public DiffListAdapter(int layoutRes, ViewHolderFactory<T, VH> factory, DiffUtil.ItemCallback<T> itemCallback) {
        super(layoutRes, factory);
        // With equals() for both checks an item is never the same yet changed, so an edited item
        // is reported as a removal plus an insertion and getChangePayload is not reached.
        if (itemCallback == null) {
            // without a callback, items are compared by equals()
            this.itemCallback = new DiffUtil.ItemCallback<T>() {
                @Override
                public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                    return oldItem.equals(newItem);
                }

                @Nullable
                @Override
                public Object getChangePayload(@NonNull T oldItem, @NonNull T newItem) {
                    return super.getChangePayload(oldItem, newItem);
                }
            };
        } else {
            this.itemCallback = itemCallback;
        }
        differ = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder(this.itemCallback).build());
        differ.addListListener(listListener);
    }

    public DiffListAdapter(int layoutRes, ViewHolderFactory<T, VH> factory, DiffUtil.ItemCallback<T> itemCallback, Function<Integer, Integer> viewTypeResolver) {
        this(layoutRes, factory, itemCallback);
        this.viewTypeResolver = viewTypeResolver;
    }

    @Override
    public List<T> getItems() {
        return differ.getCurrentList();
    }

    @Override
    public T getItem(int index) {
        // Bounds come from the differ's list; the inherited items list is never filled by this
        // class.
        Preconditions.checkElementIndex(index, getItemCount());
        return differ.getCurrentList().get(index);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int index) {
        T item = getItem(index);
        Preconditions.checkNotNull(item);
        holder.bindItem(item, index);
        positions2.put(holder, index);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int index, @NonNull List<Object> payloads) {
        T item = getItem(index);
        Preconditions.checkNotNull(item);
        holder.bind(item, index, payloads);
        positions2.put(holder, index);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        positions2.remove(holder);
    }

    @Override
    public void setItems(List<T> newItems) {
        ThreadAssertions.assertMainThread();
        positions2.clear();
        // The new list becomes current only after the background diff completes, so getItem and
        // getItemCount return the previous list until then.
        differ.submitList(newItems);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    /**
     * Called with the old and new lists each time a submitted list is applied; empty here, for
     * subclasses.
     */
    public void onCurrentListChanged(
            @NonNull List<T> previousList,
            @NonNull List<T> currentList) {};

    @Override
    public int getItemViewType(int position) {
        // Example: a resolver returning 2 for position 4 gives type 2; null or no resolver falls
        // back to the base type. The base onCreateViewHolder still inflates layoutRes for every
        // type.
        if (null != viewTypeResolver) {
            Integer layout = viewTypeResolver.apply(position);
            if (null != layout) {
                return layout;
            }
        }
        return super.getItemViewType(position);
    }

}
