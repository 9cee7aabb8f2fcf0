/*
 * Gives typed access to the views of the al_item_feed_unsupported_card layout, whose root is a
 * MaterialCardView. inflate builds the tree and hands it to bind, which finds each required view
 * by id in a fixed order. For the debug_image_info_container view, bind builds a nested
 * DebugImageInfoBinding instead of keeping the raw view. The first missing id ends bind with a
 * NullPointerException naming it; otherwise every field is set, including the nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

@SuppressWarnings("ALL")
public final class UnsupportedCardBinding implements ViewBinding
{
    /**
     * Same object as card; getRoot returns it typed as MaterialCardView.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final Button btnUpdate;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ConstraintLayout constraintLayoutContainer;

    /**
     * A nested binding made from the view found by id debug_image_info_container, not that view
     * itself.
     */
    @NonNull
    public final DebugImageInfoBinding debugImageInfo;

    /**
     * Looked up by the id divider2; the field name and the id differ.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final SimpleDraweeView imgThumbnail;

    @NonNull
    public final TextView txtLabel;

    @NonNull
    public final TextView txtUpdateDescription;

    @NonNull
    public final TextView txtUpdateTitle;

    private UnsupportedCardBinding(@NonNull MaterialCardView rootView, @NonNull Button btnUpdate,
        @NonNull MaterialCardView card, @NonNull ConstraintLayout constraintLayoutContainer,
        @NonNull DebugImageInfoBinding debugImageInfo, @NonNull View divider, @NonNull
        SimpleDraweeView imgThumbnail, @NonNull TextView txtLabel, @NonNull TextView
        txtUpdateDescription, @NonNull TextView txtUpdateTitle) {
        this.rootView = rootView;
        this.btnUpdate = btnUpdate;
        this.card = card;
        this.constraintLayoutContainer = constraintLayoutContainer;
        this.debugImageInfo = debugImageInfo;
        this.divider = divider;
        this.imgThumbnail = imgThumbnail;
        this.txtLabel = txtLabel;
        this.txtUpdateDescription = txtUpdateDescription;
        this.txtUpdateTitle = txtUpdateTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static UnsupportedCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the MaterialCardView root. When attachToParent is
        // true, parent must be non-null, and it receives the root before bind runs.
        View root = inflater.inflate(R.layout.al_item_feed_unsupported_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnsupportedCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_update;
            Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            // The root is the card itself, taken by cast without a lookup. The cast throws
            // ClassCastException if the root is not a MaterialCardView, and it runs after
            // btn_update has been found.
            MaterialCardView card = (MaterialCardView) rootView;

            id = R.id.constraint_layout_container;
            ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutContainer == null) {
                break missingId;
            }

            id = R.id.debug_image_info_container;
            // Found as a plain View first, so that its absence is reported under this id before
            // the nested binding is built.
            View debugImageInfo = ViewBindings.findChildViewById(rootView, id);
            if (debugImageInfo == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups; if it throws, the exception
            // leaves from here and divider2 and the later ids are not searched.
            DebugImageInfoBinding binding_debugImageInfo = DebugImageInfoBinding.bind(debugImageInfo);

            id = R.id.divider2;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.img_thumbnail;
            SimpleDraweeView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (imgThumbnail == null) {
                break missingId;
            }

            id = R.id.txt_label;
            TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel == null) {
                break missingId;
            }

            id = R.id.txt_update_description;
            TextView txtUpdateDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtUpdateDescription == null) {
                break missingId;
            }

            id = R.id.txt_update_title;
            TextView txtUpdateTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtUpdateTitle == null) {
                break missingId;
            }

            // card and the private root are the same view, passed twice.
            return new UnsupportedCardBinding((MaterialCardView) rootView, btnUpdate, card,
                constraintLayoutContainer, binding_debugImageInfo, divider, imgThumbnail, txtLabel,
                txtUpdateDescription, txtUpdateTitle);
        }
        // id still holds the failing lookup's id. For example, a tree without txt_label reaches
        // here with R.id.txt_label, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
