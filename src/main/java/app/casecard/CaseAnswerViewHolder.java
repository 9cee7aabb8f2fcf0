/*
 * Binds one case answer item to an answer card, styles it by the item's state, and reports taps
 * back through the adapter as a SelectionEvent. The state decides whether the card is checked,
 * which background colour it takes, and whether the result row, divider and hint show; the answer
 * text and hint text are set on every bind.
 */
package app.casecard;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.oblezo.domain.entity.cards.CaseCard;

import com.google.common.base.Preconditions;

import com.google.android.material.color.MaterialColors;

import ru.oblezo.skillcup.R;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;

import app.ui.binding.AnswerCardBinding;

public class CaseAnswerViewHolder extends ItemViewHolder<CaseAnswerItem> {
    private final AnswerCardBinding binding;

    public CaseAnswerViewHolder(ItemListAdapter<CaseAnswerItem, ItemViewHolder<CaseAnswerItem>> adapter, AnswerCardBinding binding) {
        super(adapter, binding);
        this.binding = binding;
    }

    @Override
    public void close() {
    }

    @Override
    public void bindItem(CaseAnswerItem item, int position) {
        CaseCard.CaseAnswer answer = item.getAnswer();

        // Guava's checkNotNull throws NullPointerException here, so a layout missing any of these
        // views fails at the start of binding instead of partway through styling.
        Preconditions.checkNotNull(binding.cardView);
        Preconditions.checkNotNull(binding.txtAnswer);
        Preconditions.checkNotNull(binding.dividerFavourites);
        Preconditions.checkNotNull(binding.textViewResult);
        Preconditions.checkNotNull(binding.txtHint);

        // The listener is replaced on every bind, so a recycled holder always publishes the item
        // it currently shows.
        binding.getRoot().setOnClickListener(view -> getAdapter().publish(new CaseAnswerViewHolder.SelectionEvent(item)));

        // Resolves the theme attributes against the card's context, falling back to white and
        // light grey when the theme does not define them.
        int colorSurfaceVariant = MaterialColors.getColor(binding.cardView, R.attr.colorSurfaceVariant, Color.WHITE);
        int colorSelected = MaterialColors.getColor(binding.cardView, R.attr.colorSelected, Color.LTGRAY);

        // Every branch sets all three visibilities, the background and the checked flag, because a
        // recycled holder would otherwise keep the previous item's look; for example, an item
        // going from INCORRECT back to NONE hides the result row again.
        switch (item.getState()) {
            case NONE: {
                binding.dividerFavourites.setVisibility(View.GONE);
                binding.textViewResult.setVisibility(View.GONE);
                binding.txtHint.setVisibility(View.GONE);

                binding.cardView.setCardBackgroundColor(colorSurfaceVariant);
                binding.cardView.setChecked(false);
                break;
            }
            case SELECTED: {
                binding.dividerFavourites.setVisibility(View.GONE);
                binding.textViewResult.setVisibility(View.GONE);
                binding.txtHint.setVisibility(View.GONE);

                binding.cardView.setChecked(true);
                binding.cardView.setCardBackgroundColor(colorSelected);
                break;
            }
            case CORRECT: {
                binding.cardView.setCardBackgroundColor(colorSurfaceVariant);

                binding.dividerFavourites.setVisibility(View.VISIBLE);
                binding.textViewResult.setVisibility(View.VISIBLE);

                // TextUtils.isEmpty treats null and zero-length text alike, so the hint row
                // appears only when the answer has hint text.
                if (!TextUtils.isEmpty(answer.getHint())) {
                    binding.txtHint.setVisibility(View.VISIBLE);
                } else {
                    binding.txtHint.setVisibility(View.GONE);
                }

                binding.textViewResult.setText(R.string.right_answer);
                binding.textViewResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_green, 0, 0, 0);
                binding.cardView.setChecked(false);
                break;
            }
            case INCORRECT: {
                binding.dividerFavourites.setVisibility(View.VISIBLE);
                binding.textViewResult.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(answer.getHint())) {
                    binding.txtHint.setVisibility(View.VISIBLE);
                } else {
                    binding.txtHint.setVisibility(View.GONE);
                }

                binding.cardView.setCardBackgroundColor(colorSurfaceVariant);
                binding.textViewResult.setText(R.string.wrong_answer);
                binding.textViewResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_red, 0, 0, 0);
                binding.cardView.setChecked(false);
                break;
            }
        }

        // Set regardless of state; in NONE and SELECTED the hint row stays hidden even though its
        // text is filled.
        binding.txtHint.setText(answer.getHint());
        binding.txtAnswer.setText(answer.getText());
    }

    /**
     * Event carrying the tapped item, published to the adapter by the click listener set in
     * bindItem.
     */
    public static class SelectionEvent {
        private final CaseAnswerItem item;

        SelectionEvent(CaseAnswerItem item) {
            this.item = item;
        }

        public CaseAnswerItem getItem() {
            return item;
        }
    }
}
