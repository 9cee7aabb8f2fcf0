/*
 * Binds a DuelAnswerItem whose answer is an image into a recycled list row. It loads the image,
 * forwards clicks to the adapter as an ItemClickEvent, and draws an overlay that depends on the
 * item's selection state.
 */
package com.oblezo.delivery.screens.duels;

import android.content.res.Resources;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.oblezo.domain.entity.cards.DuelCard;

import com.google.common.base.Preconditions;

import ru.oblezo.skillcup.R;

import events.ItemClickEvent;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;

import app.ui.binding.DraweeHintItemBinding;

public class DuelImageAnswerViewHolder extends ItemViewHolder<DuelAnswerItem> {

    private final  DraweeHintItemBinding binding;

    public DuelImageAnswerViewHolder(ItemListAdapter<DuelAnswerItem, ItemViewHolder<DuelAnswerItem>> adapter, final DraweeHintItemBinding binding) {
        super(adapter, binding);
        this.binding = binding;
    }

    @Override
    public void bindItem(DuelAnswerItem item, int position) {
        final DuelCard.DuelAnswer answer = item.getAnswer();
        // Only image answers are accepted; a null image throws IllegalArgumentException before any
        // view is touched.
        Preconditions.checkArgument(null != answer.getImage());
        Resources.Theme theme = binding.getRoot().getContext().getTheme();
        Resources resources = binding.getRoot().getResources();
        binding.draweeImage.setVisibility(View.VISIBLE);
        binding.draweeImage.setImageURI(answer.getImage());

        // The click reports getPosition() at the moment of the click, not the position passed to
        // bindItem.
        binding.getRoot().setOnClickListener(e -> getAdapter().publish(new ItemClickEvent(item, getPosition())));

        // When a hint exists, its text is set and its view is hidden.
        if (item.getAnswer().getHint() != null) {
            binding.txtHint.setText(item.getAnswer().getHint());
            binding.txtHint.setVisibility(View.GONE) ;
        }

        switch (item.getState()) {
            case NONE: {
                // NONE hides the overlay but still resets its background, so a recycled row that
                // showed another state does not keep that drawable.
                binding.overlay.setVisibility(View.GONE);
                binding.overlay.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.test_item_bg_default, theme));
                break;
            }
            case SELECTED:
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.test_item_bg_selected, theme));
                break;
            case ANSWERED:
                binding.overlay.setVisibility(View.VISIBLE);
                // The choice follows only isCorrect: correct answers get the correct background,
                // all others the incorrect one.
                int background = answer.isCorrect() ? R.drawable.test_item_bg_correct : R.drawable.test_item_bg_incorrect;
                binding.overlay.setBackground(ResourcesCompat.getDrawable(resources, background, theme));
                break;
            default:
                // Reached only if SelectionState gains a value that is not handled here.
                throw new IllegalArgumentException("Not implemented!");
        }

    }

    @Override
    public void close() {

    }
}
