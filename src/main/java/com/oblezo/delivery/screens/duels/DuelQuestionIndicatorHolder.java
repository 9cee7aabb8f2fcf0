/*
 * Binds one DuelQuestionIndicator to an item view by setting the image's background drawable from
 * the indicator's state, with one drawable for each state.
 */
package com.oblezo.delivery.screens.duels;


import app.list.ItemListAdapter;
import app.list.ItemViewHolder;
import app.ui.binding.ImageOnlyBinding;

import com.google.common.base.Preconditions;

import ru.oblezo.skillcup.R;

public class DuelQuestionIndicatorHolder extends ItemViewHolder<DuelQuestionIndicator> {

    private final ImageOnlyBinding binding;

    public DuelQuestionIndicatorHolder(ItemListAdapter<DuelQuestionIndicator, ItemViewHolder<DuelQuestionIndicator>> adapter,
                                       ImageOnlyBinding binding) {
        super(adapter, binding);
        this.binding = binding;
    }

    @Override
    public void bindItem(DuelQuestionIndicator item, int adapterPosition) {
        // A null state fails here with NullPointerException before the switch runs.
        Preconditions.checkNotNull(item.getState());

        // Each of the three states maps to its own drawable; the default branch throws
        // IllegalArgumentException and cannot be reached with the current enum constants.
        switch (item.getState()) {
            case NOT_ANSWERED:
                binding.imageView.setBackgroundResource(R.drawable.al_question_indicator_gray);
                break;
            case CORRECT:
                binding.imageView.setBackgroundResource(R.drawable.al_question_indicator_green);
                break;
            case INCORRECT:
                binding.imageView.setBackgroundResource(R.drawable.al_question_indicator_red);
                break;
            default:
                throw new IllegalArgumentException("wtf?");
        }
    }

    /**
     * Nothing to release: the holder keeps only its binding and opens no subscriptions.
     */
    @Override
    public void close() {

    }
}
