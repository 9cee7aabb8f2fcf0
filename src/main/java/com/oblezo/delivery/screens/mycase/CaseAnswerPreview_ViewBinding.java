/*
 * Assigns the five views of a case answer row, found by id in the row view, to the row's fields
 * and keeps the row so unbind can null them.
 */
package com.oblezo.delivery.screens.mycase;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import binding.ViewFinder;

import butterknife.Unbinder;

import ru.oblezo.skillcup.R;

public class CaseAnswerPreview_ViewBinding implements Unbinder {
    private CaseAnswerPreview target;


    public CaseAnswerPreview_ViewBinding(CaseAnswerPreview target, View source) {
        this.target = target;
        target.cardView = ViewFinder.getViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.textAnswer = ViewFinder.getViewAsType(source, R.id.txt_answer, "field 'textAnswer'", TextView.class);
        // The divider uses a plain findViewById, so any view type with this id is accepted and no
        // field description is passed.
        target.divider = source.findViewById(R.id.divider_favourites);
        target.textViewResult = ViewFinder.getViewAsType(source, R.id.text_view_result, "field 'textViewResult'", TextView.class);
        target.hintText = ViewFinder.getViewAsType(source, R.id.txt_hint, "field 'hintText'", TextView.class);
    }

    @Override
    public void unbind() {
        CaseAnswerPreview target = this.target;
        // A repeated unbind returns quietly here, because the first call already cleared the
        // target.
        if (target == null) return;
        this.target = null;

        target.cardView = null;
        target.textAnswer = null;
        target.divider = null;
        target.textViewResult = null;
        target.hintText = null;
    }
}
