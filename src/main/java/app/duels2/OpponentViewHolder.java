/*
 * Shows one Opponent's avatar in a DraweeViewBinding image; bindItem picks between a drawable
 * resource and a URL, and close does nothing.
 */
package app.duels2;


import com.google.common.base.Preconditions;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;

import app.ui.binding.DraweeViewBinding;

public class OpponentViewHolder extends ItemViewHolder<Opponent> {
    private final DraweeViewBinding binding;

    public OpponentViewHolder(ItemListAdapter<Opponent, ItemViewHolder<Opponent>> adapter,
                              DraweeViewBinding binding) {
        super(adapter, binding);
        this.binding = binding;
    }

    @Override
    public void close() {

    }

    @Override
    public void bindItem(final Opponent item, final int position) {
        // Throws for a null URL even when the avatar is a drawable, so every opponent must carry a
        // non-null URL.
        Preconditions.checkNotNull(item.getAvatarUrl());

        // -1 marks an opponent whose avatar comes from a URL instead of a drawable
        if (item.getAvatarRes() == -1) {
            binding.imageView.setImageURI(item.getAvatarUrl());
        } else {
            binding.imageView.setActualImageResource(item.getAvatarRes());
        }
    }
}
