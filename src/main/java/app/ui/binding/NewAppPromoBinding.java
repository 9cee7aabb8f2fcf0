/*
 * Binds the views of the new app promo screen layout al_activity_new_app_promo, whose root must be
 * a ConstraintLayout. inflate passes a null parent to inflateAttached. inflateAttached inflates
 * the layout, optionally adds the root to parent, and calls bind. bind needs the button, img_logo,
 * text_description and text_title children and passes them, with the cast root, to the private
 * constructor. The first child not found ends bind with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.oblezo.skillcup.R;

public final class NewAppPromoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton button;
    public final ImageView imgLogo;
    public final TextView textDescription;
    public final TextView textTitle;

    private NewAppPromoBinding(final ConstraintLayout rootView, final MaterialButton button,
            final ImageView imgLogo, final TextView textDescription, final TextView textTitle) {
        this.rootView = rootView;
        this.button = button;
        this.imgLogo = imgLogo;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NewAppPromoBinding bind(final View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        // The first of the four ids that is not found is the one reported, because later ids are
        // not checked after a break.
        missingId: {
            id = R.id.button;
            // The result is assigned to a MaterialButton, so the view under the id button must be
            // one. Otherwise the assignment throws ClassCastException instead of the missing-id
            // error.
            final MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.img_logo;
            final ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }
            id = R.id.text_description;
            final TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }
            id = R.id.text_title;
            final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            // The root cast runs only after all four children are found, so a root that is not a
            // ConstraintLayout fails here.
            return new NewAppPromoBinding((ConstraintLayout) rootView, button, imgLogo, textDescription,
                    textTitle);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form for callers that attach the root themselves: no parent for layout params
     * and no attaching.
     */
    public static NewAppPromoBinding inflate(final LayoutInflater inflater) {
        return NewAppPromoBinding.inflateAttached(
                inflater, null, false);
    }

    public static NewAppPromoBinding inflateAttached(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false keeps the return value the inflated root, which bind needs. Attaching
        // happens in the next step, and needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.al_activity_new_app_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return NewAppPromoBinding.bind(root);
    }
}
