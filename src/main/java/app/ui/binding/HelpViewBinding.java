/*
 * Binds a ConstraintLayout that holds a help text and an image, both required, to typed fields. It
 * only binds an existing view; FeedItemDefaultBinding passes it its help_view child.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class HelpViewBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView helpText;

    public final AppCompatImageView image;

    private HelpViewBinding(ConstraintLayout root, AppCompatTextView helpText,
            AppCompatImageView image) {
        this.root = root;
        this.helpText = helpText;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Checks help_text first, then image. If one is missing, the exception names that id. The root
     * cast runs last, so a non-ConstraintLayout root fails only after both children are found.
     */
    public static HelpViewBinding bind(View rootView) {
        // A missing child breaks out with its id, which the exception below reports.
        int id;
        // The block ends only by a break, and id then holds the lookup that failed.
        missingId: {
            id = R.id.help_text;
            AppCompatTextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new HelpViewBinding((ConstraintLayout) rootView, helpText, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
