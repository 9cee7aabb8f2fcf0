/*
 * Loads an ImageContent into a SimpleDraweeView at a URI chosen for the view's current width, and
 * hides an optional placeholder TextView. setImageWhenLaidOut delays the load until the view has a
 * width by way of a one-shot layout listener, and the defaults bridge only decides whether to pass
 * the placeholder.
 */
package app.util2;

import android.view.View;
import android.widget.TextView;

import content.ImageContent;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ImageBinder {

    public static final void setImage(final SimpleDraweeView simpleDraweeView, final ImageContent image, final TextView placeholder) {
        applyImage(simpleDraweeView, image, placeholder);
    }

    public static final void setImageWhenLaidOut(final SimpleDraweeView simpleDraweeView, final ImageContent image, TextView placeholder) {
        // A null view or image makes the call a no-op.
        if (simpleDraweeView == null || image == null) {
            return;
        }
        // Zero width usually means no layout yet. If layout has already finished with nothing
        // pending, a listener might not fire again, so the load goes ahead at width 0.
        if (simpleDraweeView.getWidth() == 0) {
            if (simpleDraweeView.isLaidOut() && !simpleDraweeView.isLayoutRequested()) {
                setImage(simpleDraweeView, image, placeholder);
                return;
            }
            simpleDraweeView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first so the load happens once and not on every later layout.
                    view.removeOnLayoutChangeListener(this);
                    setImage(simpleDraweeView, image, placeholder);
                }
            });
            return;
        }
        applyImage(simpleDraweeView, image, placeholder);
    }

    // Default-argument bridge: bit 2 of the mask means the placeholder was omitted.
    public static void setImageWhenLaidOutWithDefaults(SimpleDraweeView simpleDraweeView, ImageContent image, TextView placeholder, int mask, Object unused) {
        // For example mask 3 gives 3 & 2 = 2, so null is passed; mask 1 keeps the given
        // placeholder.
        setImageWhenLaidOut(simpleDraweeView, image, (mask & 2) != 0 ? null : placeholder);
    }

    private static final void applyImage(final SimpleDraweeView simpleDraweeView, final ImageContent image, final TextView placeholder) {
        simpleDraweeView.setImageURI(image.getImageByWidth(simpleDraweeView.getWidth()));
        if (placeholder != null) {
            ViewInsetsKt.setVisibleFlag(placeholder, false);
        }
        if (placeholder != null) {
            ViewInsetsKt.setVisibleFlag(placeholder, false);
        }
    }

}
