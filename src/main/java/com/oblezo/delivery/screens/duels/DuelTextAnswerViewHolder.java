/*
 * Binds a DuelAnswerItem with a text answer into a list row made of a checkbox image, the answer
 * text and an overlay. The item's selection state picks the overlay drawable, the text color and
 * the checkbox icon. Because rows are recycled, each state sets all three of these. A click on the
 * row goes to the adapter as an ItemClickEvent with the current position.
 */
package com.oblezo.delivery.screens.duels;

import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.oblezo.domain.entity.cards.DuelCard;

import com.google.common.base.Preconditions;

import ru.oblezo.skillcup.R;

import events.ItemClickEvent;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;

import app.ui.binding.AnswerItemBinding;

import themes.ThemeColors;

public class DuelTextAnswerViewHolder extends ItemViewHolder<DuelAnswerItem> {

    private final AnswerItemBinding binding;

    public DuelTextAnswerViewHolder(ItemListAdapter<DuelAnswerItem, ItemViewHolder<DuelAnswerItem>> adapter, final AnswerItemBinding binding) {
        super(adapter, binding);
        this.binding = binding;
    }

    @Override
    public void bindItem(DuelAnswerItem item, int position) {
        final DuelCard.DuelAnswer answer = item.getAnswer();
        // Only text answers are accepted; a null text throws IllegalArgumentException.
        Preconditions.checkArgument(null != answer.getText());
        Resources.Theme theme = itemView.getContext().getTheme();
        Resources resources = itemView.getResources();
        binding.checkboxImage.setVisibility(View.VISIBLE);
        binding.answerText.setVisibility(View.VISIBLE);
        binding.answerText.setText(answer.getText());

        binding.getRoot().setOnClickListener(e -> getAdapter().publish(new ItemClickEvent(item, getPosition())));

        // The hint text is set only when a hint exists, and its view is then hidden.
        if (item.getAnswer().getHint() != null) {
            binding.hintText.setText(item.getAnswer().getHint());
            binding.hintText.setVisibility(View.GONE) ;
        }

        switch (item.getState()) {
            case NONE: {
                // Unlike the image holder, NONE keeps the overlay visible, with the default
                // background and an empty checkbox.
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.test_item_bg_default, theme));
                // The text color comes from ThemeColors for the colorOnNormal attribute, with
                // test_item_text_default passed as the last argument.
                binding.answerText.setTextColor(
                        ThemeColors.INSTANCE.resolveColor(binding.answerText, R.attr.colorOnNormal, ContextCompat.getColor(binding.answerText.getContext(), R.color.test_item_text_default)));
                binding.checkboxImage.setImageResource(R.drawable.checkbox_empty);
                break;
            }
            case SELECTED:
                // SELECTED differs from NONE only in its background and the colorOnSelected
                // attribute; the checkbox stays empty until the answer is marked.
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.test_item_bg_selected, theme));
                binding.answerText.setTextColor(
                        ThemeColors.INSTANCE.resolveColor(binding.answerText, R.attr.colorOnSelected, ContextCompat.getColor(binding.answerText.getContext(), R.color.test_item_text_default)));
                binding.checkboxImage.setImageResource(R.drawable.checkbox_empty);
                break;
            case ANSWERED:
                binding.overlay.setVisibility(View.VISIBLE);
                // All three choices follow isCorrect. A correct answer gets the correct
                // background, colorOnCorrect and the right-mark checkbox; any other gets the
                // incorrect background, colorOnError and the wrong-mark checkbox.
                int background = answer.isCorrect() ? R.drawable.test_item_bg_correct : R.drawable.test_item_bg_incorrect;
                int colorRes = answer.isCorrect() ? R.attr.colorOnCorrect : R.attr.colorOnError;
                int checkboxRes = answer.isCorrect() ? R.drawable.checkbox_right : R.drawable.checkbox_wrong;
                binding.overlay.setBackground(ResourcesCompat.getDrawable(resources, background, theme));
                // In this state the color passed as the last argument is plain white.
                binding.answerText.setTextColor(
                        ThemeColors.INSTANCE.resolveColor(binding.answerText, colorRes, ContextCompat.getColor(binding.answerText.getContext(), android.R.color.white)));
                binding.checkboxImage.setImageResource(checkboxRes);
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
