/*
 * Assigns the six views of the case comment screen, found by id in the fragment's view, to the
 * given CaseFeedbackFragment, and keeps the fragment so unbind can null them.
 */
package com.oblezo.delivery.screens.mycase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public class CaseFeedbackFragment_ViewBinding implements Unbinder {

    private CaseFeedbackFragment target;

    public CaseFeedbackFragment_ViewBinding(CaseFeedbackFragment target, View source) {
        this.target = target;

        // Each lookup passes its field name as a description and the class the view is cast to.
        target.commentEdit = ViewFinder.findViewAsType(source, R.id.edit_comment, "field 'commentEdit'", EditText.class);
        target.questionText = ViewFinder.findViewAsType(source, R.id.txt_question, "field 'questionText'", TextView.class);
        target.sendImage = ViewFinder.findViewAsType(source, R.id.img_send, "field 'sendImage'", ImageView.class);
        target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", AppCompatImageView.class);
        target.image = ViewFinder.findViewAsType(source, R.id.image_view_answer, "field 'image'", SimpleDraweeView.class);
        target.characterCount = ViewFinder.findViewAsType(source, R.id.available_character_count, "field 'characterCount'", AppCompatCheckedTextView.class);
    }

    @Override
    public void unbind() {
        CaseFeedbackFragment target = this.target;
        // A second unbind throws IllegalStateException instead of returning. The fragment must
        // therefore release its bindings only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes every later call fail at the check above.
        this.target = null;

        // Nulling the fields releases the views from the fragment after its view is gone.
        target.commentEdit = null;
        target.questionText = null;
        target.sendImage = null;
        target.imageViewBack = null;
        target.image = null;
        target.characterCount = null;
    }
}
