/*
 * Assigns the text, image and caption views, found by id in the row view, to a longread row's
 * fields and keeps the row so unbind can null them.
 */
package com.oblezo.delivery.screens.longread;

import android.view.View;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public class LongreadItemPreview_ViewBinding implements Unbinder {

    private LongreadItemPreview target;

    public LongreadItemPreview_ViewBinding(LongreadItemPreview target, View source) {
        this.target = target;
        target.textView = ViewFinder.findViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
        target.imageView = ViewFinder.findViewAsType(source, R.id.image_view, "field 'imageView'", SimpleDraweeView.class);
        target.textViewDescription = ViewFinder.findViewAsType(source, R.id.text_view_description, "field 'textViewDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the target into a local and clearing the field first means a repeated unbind
        // returns at the null check instead of touching the row again.
        LongreadItemPreview target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.textView = null;
        target.imageView = null;
        target.textViewDescription = null;
    }
}
