/*
 * Shows one CardComment per list row: the constructor keeps the row binding and sets the avatar
 * placeholder once, and each bind copies the avatar URI, author and text into the row's views.
 */
package com.oblezo.delivery.screens.openquestion;

import com.oblezo.domain.entity.comments.CardComment;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;
import app.ui.binding.CommentItemBinding;

import ru.oblezo.skillcup.R;

class CommentViewHolder extends ItemViewHolder<CardComment> {
    private final CommentItemBinding binding;

    public CommentViewHolder(ItemListAdapter<CardComment, ItemViewHolder<CardComment>> adapter, CommentItemBinding binding) {
        super(adapter, binding);
        this.binding = binding;

        binding.avatar.getHierarchy().setPlaceholderImage(R.drawable.ic_avatar_placeholder);
    }

    @Override
    public void close() {

    }

    @Override
    public void bindItem(CardComment item, int itemPos) {
        // All three views are set on every bind, so a recycled row never keeps the previous
        // comment's values.
        binding.avatar.setImageURI(item.getAvatar());
        binding.nameText.setText(item.getAuthor());
        binding.commentText.setText(item.getText());
    }
}
