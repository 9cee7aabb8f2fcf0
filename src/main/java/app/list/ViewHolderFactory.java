/*
 * Builds a holder for an inflated item view and its owning adapter.
 */
package app.list;

import android.view.View;

public interface ViewHolderFactory<T, VH extends ItemViewHolder<T>> {
    VH createViewHolder(ItemListAdapter<T, VH> adapter, View view);
}
