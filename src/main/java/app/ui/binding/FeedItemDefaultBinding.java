/*
 * Binds the default feed item card, a MaterialCardView root with thirteen required children, to
 * typed fields. Three of those children are included layouts, and each is wrapped in its own
 * binding. inflate builds the layout and passes the root to bind. bind walks the ids in a fixed
 * order and builds the binding only if every child is found. Otherwise it throws
 * NullPointerException naming the first missing id, or lets an exception from a nested binding's
 * bind escape.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.custom.ExpandableTextView;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class FeedItemDefaultBinding implements ViewBinding {
    private final MaterialCardView root;

    /**
     * The same object as root, taken by a cast rather than looked up by id.
     */
    public final MaterialCardView cardView;

    public final View clickableView;

    /**
     * Holds a binding over the completed_shadow child rather than the view itself; the view is
     * reachable through that binding's root.
     */
    public final LogoViewBinding completedShadow;

    public final ConstraintLayout constraintLayoutContainer;

    public final RecyclerView files;

    /**
     * Built by HelpViewBinding.bind from the help_view child, so it also guarantees that child's
     * help_text and image views.
     */
    public final HelpViewBinding helpView;

    public final SimpleDraweeView imgThumbnail;

    public final View likesFavoritesDivider;

    public final LikesFavoritesView likesFavoritesView;

    /**
     * A binding over the lock_shadow child, built at the point in bind where that child is found.
     */
    public final AlFeedIncLockedCard2Binding lockShadow;

    public final IndicatorView shareIndicatorView;

    public final ExpandableTextView txtDescription;

    public final TextView txtHashtags;

    public final TextView txtLabel;

    public final TextView txtType;

    /**
     * Private, so every instance comes from bind after all of its null checks.
     */
    private FeedItemDefaultBinding(MaterialCardView root, MaterialCardView cardView,
            View clickableView, LogoViewBinding completedShadow,
            ConstraintLayout constraintLayoutContainer, RecyclerView files, HelpViewBinding helpView,
            SimpleDraweeView imgThumbnail, View likesFavoritesDivider,
            LikesFavoritesView likesFavoritesView, AlFeedIncLockedCard2Binding lockShadow,
            IndicatorView shareIndicatorView, ExpandableTextView txtDescription,
            TextView txtHashtags, TextView txtLabel, TextView txtType) {
        this.root = root;
        this.cardView = cardView;
        this.clickableView = clickableView;
        this.completedShadow = completedShadow;
        this.constraintLayoutContainer = constraintLayoutContainer;
        this.files = files;
        this.helpView = helpView;
        this.imgThumbnail = imgThumbnail;
        this.likesFavoritesDivider = likesFavoritesDivider;
        this.likesFavoritesView = likesFavoritesView;
        this.lockShadow = lockShadow;
        this.shareIndicatorView = shareIndicatorView;
        this.txtDescription = txtDescription;
        this.txtHashtags = txtHashtags;
        this.txtLabel = txtLabel;
        this.txtType = txtType;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static FeedItemDefaultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the inflater uses parent's layout params but returns the card
        // root itself, which bind needs; attaching here would return parent.
        View root = inflater.inflate(R.layout.al_item_feed_default, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedItemDefaultBinding bind(View rootView) {
        // A missing child breaks out with its id, which the exception below reports.
        int id;
        missingId: {
            // Unlike the other lookups, this cast runs first, so a root that is not a
            // MaterialCardView throws ClassCastException before any id is checked.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = R.id.clickableView;
            View clickableView = ViewBindings.findChildViewById(rootView, id);
            if (clickableView == null) {
                break missingId;
            }

            id = R.id.completed_shadow;
            // Found as a plain View because only its nested binding needs a concrete type.
            View completedShadow = ViewBindings.findChildViewById(rootView, id);
            if (completedShadow == null) {
                break missingId;
            }
            // Runs before the later ids are checked, so whatever LogoViewBinding.bind throws
            // escapes bind directly, without the missing-id message.
            LogoViewBinding binding_completedShadow = LogoViewBinding.bind(completedShadow);

            id = R.id.constraint_layout_container;
            ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutContainer == null) {
                break missingId;
            }

            id = R.id.files;
            RecyclerView files = ViewBindings.findChildViewById(rootView, id);
            if (files == null) {
                break missingId;
            }

            id = R.id.help_view;
            View helpView = ViewBindings.findChildViewById(rootView, id);
            if (helpView == null) {
                break missingId;
            }
            // If help_view lacks help_text or image, HelpViewBinding.bind throws its own
            // NullPointerException naming that inner id, and the lookups from img_thumbnail onward
            // never run.
            HelpViewBinding binding_helpView = HelpViewBinding.bind(helpView);

            id = R.id.img_thumbnail;
            SimpleDraweeView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (imgThumbnail == null) {
                break missingId;
            }

            id = R.id.likesFavoritesDivider;
            View likesFavoritesDivider = ViewBindings.findChildViewById(rootView, id);
            if (likesFavoritesDivider == null) {
                break missingId;
            }

            id = R.id.likesFavoritesView;
            LikesFavoritesView likesFavoritesView = ViewBindings.findChildViewById(rootView, id);
            if (likesFavoritesView == null) {
                break missingId;
            }

            id = R.id.lock_shadow;
            View lockShadow = ViewBindings.findChildViewById(rootView, id);
            if (lockShadow == null) {
                break missingId;
            }
            // lockShadow is bound through AlFeedIncLockedCard2Binding at this point. Anything it throws
            // stops the remaining lookups.
            AlFeedIncLockedCard2Binding binding_lockShadow = AlFeedIncLockedCard2Binding.bind(lockShadow);

            id = R.id.shareIndicatorView;
            IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (shareIndicatorView == null) {
                break missingId;
            }

            id = R.id.txt_description;
            ExpandableTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txt_hashtags;
            TextView txtHashtags = ViewBindings.findChildViewById(rootView, id);
            if (txtHashtags == null) {
                break missingId;
            }

            id = R.id.txt_label;
            TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel == null) {
                break missingId;
            }

            id = R.id.txt_type;
            TextView txtType = ViewBindings.findChildViewById(rootView, id);
            if (txtType == null) {
                break missingId;
            }

            // The root is passed twice, once cast for root and once as cardView, so both fields
            // refer to one view.
            return new FeedItemDefaultBinding((MaterialCardView) rootView, cardView, clickableView,
                    binding_completedShadow, constraintLayoutContainer, files, binding_helpView,
                    imgThumbnail, likesFavoritesDivider, likesFavoritesView, binding_lockShadow,
                    shareIndicatorView, txtDescription, txtHashtags, txtLabel, txtType);
        }
        // Example: if txt_hashtags is absent, id still holds R.id.txt_hashtags at the break, and
        // the message ends with its full resource name, such as <package>:id/txt_hashtags;
        // txt_label and txt_type are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
