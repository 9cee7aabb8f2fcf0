/*
 * Wraps a layout whose only view is a Fresco SimpleDraweeView, exposing that single view as both
 * root and imageView. bind is the only factory, so callers must supply an already-inflated view.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class DraweeViewBinding implements ViewBinding {
    private final SimpleDraweeView root;

    /**
     * The same object as root; nothing is looked up by id.
     */
    public final SimpleDraweeView imageView;

    private DraweeViewBinding(SimpleDraweeView root, SimpleDraweeView imageView) {
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    public SimpleDraweeView getRoot() {
        return root;
    }

    public static DraweeViewBinding bind(View rootView) {
        // Casting null would succeed, so this check keeps a null root from reaching the
        // constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        SimpleDraweeView imageView = (SimpleDraweeView) rootView;

        return new DraweeViewBinding((SimpleDraweeView) rootView, imageView);
    }
}
