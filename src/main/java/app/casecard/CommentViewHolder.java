/*
 * Shows one comment row: the comment's avatar, author and text are copied into the bound views on
 * each bind.
 */
package app.casecard;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;

import app.ui.binding.CommentAnswerBinding;

import ru.oblezo.skillcup.R;

public class CommentViewHolder extends ItemViewHolder<CommentItem> {
    private final CommentAnswerBinding binding;

    public CommentViewHolder(ItemListAdapter<CommentItem, ItemViewHolder<CommentItem>> adapter, CommentAnswerBinding binding) {
        super(adapter, binding);
        this.binding = binding;
        // Configured once per holder rather than in bindItem, so each rebind only replaces the
        // avatar URI and the placeholder stays set.
        binding.avatar.getHierarchy().setPlaceholderImage(R.drawable.ic_avatar_placeholder);
    }

    @Override
    public void close() {

    }

    @Override
    public void bindItem(CommentItem item, int position) {
        binding.avatar.setImageURI(item.getComment().getAvatar());
        binding.from.setText(item.getComment().getAuthor());
        binding.comment.setText(item.getComment().getText());
    }

}
