/*
 * Shows one answer option of a case card inside a list. A click posts an AnswerSelection event to
 * the owning adapter; the listener decides what the selection means. bind maps the item's state to
 * the card colour, whether the result line shows with its right or wrong icon, and whether the
 * hint is visible.
 */
package com.oblezo.delivery.screens.mycase;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblezo.domain.entity.cards.CaseCard;

import recycler.ItemAdapter;
import recycler.ItemPreview;

import ru.oblezo.skillcup.R;

import util.Checks;

public class CaseAnswerPreview extends ItemPreview<CaseAnswerItem> {

    /**
     * The event payload posted to the adapter; it carries the clicked answer item unchanged.
     */
    public static class AnswerSelection {
        private final CaseAnswerItem item;

        AnswerSelection(CaseAnswerItem item) {
            this.item = item;
        }

        public CaseAnswerItem getItem() {
            return item;
        }
    }

    @BindView
    CardView cardView;
    @BindView
    TextView textAnswer;
    @BindView
    View divider;
    @BindView
    TextView textViewResult;
    @BindView
    TextView hintText;


    public CaseAnswerPreview(ItemAdapter adapter, View itemView) {
        super(adapter, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void close() {

    }

    @Override
    public void bind(CaseAnswerItem item, int position) {
        CaseCard.CaseAnswer answer = item.getAnswer();
        // Every bound view must be present, because each state below touches it.
        Checks.notNull(cardView);
        Checks.notNull(textAnswer);
        Checks.notNull(divider);
        Checks.notNull(textViewResult);
        Checks.notNull(hintText);

        // The listener is set again on each bind, so a reused row always reports its current item.
        itemView.setOnClickListener(view -> onAnswerClicked(item, view));
        // NONE and SELECTED hide the result area and differ only in background (white or light
        // gray). CORRECT and INCORRECT show the divider and result text. They show the hint only
        // when it is non-empty. An answer with hint "" in the CORRECT state shows a green-tick
        // "right" line and no hint.
        switch (item.getState()) {
            case NONE:
                divider.setVisibility(View.GONE);
                textViewResult.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                cardView.setCardBackgroundColor(Color.WHITE);
                break;
            case SELECTED:
                divider.setVisibility(View.GONE);
                textViewResult.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                cardView.setCardBackgroundColor(Color.LTGRAY);
                break;

            case CORRECT:
                cardView.setCardBackgroundColor(Color.WHITE);
                divider.setVisibility(View.VISIBLE);
                textViewResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(answer.getHint()))
                    hintText.setVisibility(View.VISIBLE);
                else
                    hintText.setVisibility(View.GONE);

                textViewResult.setText(R.string.right_answer);
                textViewResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_green, 0, 0, 0);
                break;

            case INCORRECT:
                divider.setVisibility(View.VISIBLE);
                textViewResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(answer.getHint()))
                    hintText.setVisibility(View.VISIBLE);
                else
                    hintText.setVisibility(View.GONE);

                cardView.setCardBackgroundColor(Color.WHITE);
                textViewResult.setText(R.string.wrong_answer);
                textViewResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_red, 0, 0, 0);
                break;
        }
        // The hint and answer text are set whatever the state, so a hidden hint still holds
        // current text.
        hintText.setText(answer.getHint());
        textAnswer.setText(answer.getText());
    }

    private void onAnswerClicked(CaseAnswerItem item, View view) {
        getAdapter().postEvent(new AnswerSelection(item));
    }
}
