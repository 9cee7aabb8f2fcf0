/*
 * Holds typed references to the views of the al_fragment_password_change layout, whose root is a
 * NestedScrollView. inflate creates the tree from that layout and gives its root to bind. bind
 * looks up each required view by id in a fixed order and throws a NullPointerException naming the
 * first missing one; otherwise it passes all views to the private constructor. The root appears
 * twice, as the private rootView returned by getRoot and as the public scrollRoot field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.oblezo.skillcup.R;

@SuppressWarnings("ALL")
public final class PasswordChangeBinding implements ViewBinding
{
    /**
     * Same object as scrollRoot; typed as NestedScrollView so getRoot returns that type without a
     * cast at the call site.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button buttonSave;

    @NonNull
    public final TextInputEditText editPasswordNew;

    @NonNull
    public final TextInputEditText editPasswordRepeat;

    @NonNull
    public final AppCompatImageView imageViewLogo;

    @NonNull
    public final TextInputLayout layoutPasswordNew;

    @NonNull
    public final TextInputLayout layoutPasswordRepeat;

    /**
     * Filled from the root view itself, not from an id lookup, so no missing-view check covers it.
     */
    @NonNull
    public final NestedScrollView scrollRoot;

    @NonNull
    public final ConstraintLayout scrollContent;

    @NonNull
    public final TextView textViewRecovery;

    @NonNull
    public final TextView textViewRecoveryHint;

    /**
     * Private so that only bind constructs instances, after every argument has been checked; each
     * public field is therefore non-null for the instance's life.
     */
    private PasswordChangeBinding(@NonNull NestedScrollView rootView, @NonNull Button buttonSave,
        @NonNull TextInputEditText editPasswordNew, @NonNull TextInputEditText
        editPasswordRepeat, @NonNull AppCompatImageView imageViewLogo, @NonNull
        TextInputLayout layoutPasswordNew, @NonNull TextInputLayout layoutPasswordRepeat,
        @NonNull NestedScrollView scrollRoot, @NonNull ConstraintLayout scrollContent, @NonNull
        TextView textViewRecovery, @NonNull TextView textViewRecoveryHint) {
        this.rootView = rootView;
        this.buttonSave = buttonSave;
        this.editPasswordNew = editPasswordNew;
        this.editPasswordRepeat = editPasswordRepeat;
        this.imageViewLogo = imageViewLogo;
        this.layoutPasswordNew = layoutPasswordNew;
        this.layoutPasswordRepeat = layoutPasswordRepeat;
        this.scrollRoot = scrollRoot;
        this.scrollContent = scrollContent;
        this.textViewRecovery = textViewRecovery;
        this.textViewRecoveryHint = textViewRecoveryHint;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's NestedScrollView itself. With
        // true, the inflater would return parent instead, and the root cast in bind would apply to
        // the wrong view.
        View root = inflater.inflate(R.layout.al_fragment_password_change, parent, false);
        // Adding by hand keeps bind working on the inflated root; parent must not be null when
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasswordChangeBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup and breaks out on null. The error below therefore
        // always names the first missing view in this order: button_save, edit_password_new,
        // edit_password_repeat, image_view_logo, and so on.
        missingId: {
            id = R.id.button_save;
            Button buttonSave = ViewBindings.findChildViewById(rootView, id);
            if (buttonSave == null) {
                break missingId;
            }

            id = R.id.edit_password_new;
            TextInputEditText editPasswordNew = ViewBindings.findChildViewById(rootView, id);
            if (editPasswordNew == null) {
                break missingId;
            }

            id = R.id.edit_password_repeat;
            TextInputEditText editPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
            if (editPasswordRepeat == null) {
                break missingId;
            }

            id = R.id.image_view_logo;
            AppCompatImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLogo == null) {
                break missingId;
            }

            id = R.id.layout_password_new;
            TextInputLayout layoutPasswordNew = ViewBindings.findChildViewById(rootView, id);
            if (layoutPasswordNew == null) {
                break missingId;
            }

            id = R.id.layout_password_repeat;
            TextInputLayout layoutPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
            if (layoutPasswordRepeat == null) {
                break missingId;
            }

            // No lookup and no change to id here: the root becomes scrollRoot by a cast. The cast
            // throws ClassCastException when the root is not a NestedScrollView, but only after
            // the six lookups above have succeeded.
            NestedScrollView scrollRoot = (NestedScrollView) rootView;

            id = R.id.scroll_content;
            ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.text_view_recovery;
            TextView textViewRecovery = ViewBindings.findChildViewById(rootView, id);
            if (textViewRecovery == null) {
                break missingId;
            }

            id = R.id.text_view_recovery_hint;
            TextView textViewRecoveryHint = ViewBindings.findChildViewById(rootView, id);
            if (textViewRecoveryHint == null) {
                break missingId;
            }

            // rootView is cast again for the private root, so rootView and scrollRoot end up
            // referring to the same view.
            return new PasswordChangeBinding((NestedScrollView) rootView, buttonSave,
                editPasswordNew, editPasswordRepeat, imageViewLogo, layoutPasswordNew,
                layoutPasswordRepeat, scrollRoot, scrollContent, textViewRecovery,
                textViewRecoveryHint);
        }
        // Turns the failing numeric id into its resource name, so the message carries the id's
        // name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
