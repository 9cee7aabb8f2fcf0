/*
 * Looks up the seven views of the case card screen by id: the cover image, the back image, the
 * previous and next buttons, the slide counter and two frame containers. It assigns them to the
 * given CaseCardActivity and keeps that activity so unbind can null every field.
 */
package com.oblezo.delivery.screens.mycase;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public class CaseCardActivity_ViewBinding implements Unbinder {
    private CaseCardActivity target;


    public CaseCardActivity_ViewBinding(CaseCardActivity target, View source) {
        this.target = target;
        target.coverDrawee = ViewFinder.getViewAsType(source, R.id.fresco_cover, "field 'coverDrawee'", SimpleDraweeView.class);
        target.backButtonImage = ViewFinder.getViewAsType(source, R.id.img_back_btn, "field 'backButtonImage'", ImageView.class);
        // The previous-case button is stored in a field typed as Button, and the next-case button
        // below is handled the same way.
        target.backText = ViewFinder.getViewAsType(source, R.id.bottom_button_prev_case, "field 'backText'", Button.class);
        target.nextText = ViewFinder.getViewAsType(source, R.id.bottom_button_next_case, "field 'nextText'", Button.class);
        target.slidesCountText = ViewFinder.getViewAsType(source, R.id.text_counter_case, "field 'slidesCountText'", TextView.class);
        target.feedbackContainer = ViewFinder.getViewAsType(source, R.id.feedback_container, "field 'feedbackContainer'", FrameLayout.class);
        target.frameLayoutContainer = ViewFinder.getViewAsType(source, R.id.frame_layout_container, "field 'frameLayoutContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CaseCardActivity target = this.target;
        // Unlike the list-row binders that return quietly, a second unbind here throws
        // IllegalStateException. Callers must therefore unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any later call reaches the exception
        // above.
        this.target = null;

        target.coverDrawee = null;
        target.backButtonImage = null;
        target.backText = null;
        target.nextText = null;
        target.slidesCountText = null;
        target.feedbackContainer = null;
        target.frameLayoutContainer = null;
    }
}
