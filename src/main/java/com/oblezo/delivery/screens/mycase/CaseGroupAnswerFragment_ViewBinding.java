/*
 * Assigns the top image and the colleagues list, found by id in the fragment's view, to the given
 * CaseGroupAnswerFragment and keeps it so unbind can null both.
 */
package com.oblezo.delivery.screens.mycase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public class CaseGroupAnswerFragment_ViewBinding implements Unbinder {
    private CaseGroupAnswerFragment target;

    public CaseGroupAnswerFragment_ViewBinding(CaseGroupAnswerFragment target, View source) {
        this.target = target;
        target.imageViewTop = ViewFinder.getViewAsType(source, R.id.image_view_top, "field 'imageViewTop'", SimpleDraweeView.class);
        target.recyclerViewColleagues = ViewFinder.getViewAsType(source, R.id.recycler_view_colleagues, "field 'recyclerViewColleagues'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CaseGroupAnswerFragment target = this.target;
        // A repeated unbind throws IllegalStateException, because the target was already cleared
        // by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewTop = null;
        target.recyclerViewColleagues = null;
    }
}
