/*
 * Gives typed access to the three views of the al_fragment_disk_file_preview_error layout. inflate
 * creates that layout and passes its root to bind. bind finds the logo, the title and the button
 * by id in that order and throws a NullPointerException naming the first id it cannot find, so a
 * returned instance never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

@SuppressWarnings("ALL")
public final class DiskFilePreviewErrorBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView errorViewLogo;

    @NonNull
    public final TextView errorViewTitle;

    @NonNull
    public final Button finishButton;

    private DiskFilePreviewErrorBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView errorViewLogo, @NonNull TextView errorViewTitle, @NonNull
        Button finishButton) {
        this.rootView = rootView;
        this.errorViewLogo = errorViewLogo;
        this.errorViewTitle = errorViewTitle;
        this.finishButton = finishButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiskFilePreviewErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout's own root, not parent, reaches bind; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.al_fragment_disk_file_preview_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiskFilePreviewErrorBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks to the code after this block with id still set to the missing
        // view's id. For example, a tree without error_view_title stops there, and finish_button
        // is never looked up.
        missingId: {
            id = R.id.error_view_logo;
            AppCompatImageView errorViewLogo = ViewBindings.findChildViewById(rootView, id);
            if (errorViewLogo == null) {
                break missingId;
            }

            id = R.id.error_view_title;
            TextView errorViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorViewTitle == null) {
                break missingId;
            }

            id = R.id.finish_button;
            Button finishButton = ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout; it runs only after all three lookups succeed.
            return new DiskFilePreviewErrorBinding((ConstraintLayout) rootView, errorViewLogo,
                errorViewTitle, finishButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
