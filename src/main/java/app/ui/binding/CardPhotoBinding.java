/*
 * Binds the views of the card photo screen layout al_fragment_card_photo, whose root must be a
 * CoordinatorLayout. inflate creates the view tree, optionally adds it to parent, and then calls
 * bind. bind looks up eighteen required children under the root in a fixed order and wraps the
 * debug_image_info_container child in a SingleTextBinding. It hands everything to the private
 * constructor, which only stores the references. The first lookup that returns null ends bind with
 * a NullPointerException naming that id, so callers either get a binding with every child found or
 * no binding at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

public final class CardPhotoBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final ConstraintLayout actionContainer;
    public final AppBarLayout appBar;
    public final Button buttonNext;
    /**
     * Same object as rootView: bind passes the cast root for both arguments, so this field is the
     * public handle to the root.
     */
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Holds the SingleTextBinding built from the debug_image_info_container child, not that child
     * view itself.
     */
    public final SingleTextBinding debugImageInfo;
    public final Guideline end;
    public final RecyclerView files;
    public final TextView hashtags;
    public final SimpleDraweeView image;
    public final TextView label;
    public final View likesFavoritesDivider;
    public final LikesFavoritesView likesFavoritesView;
    public final NestedScrollView scrollContent;
    public final IndicatorView shareIndicatorView;
    public final Guideline start;
    public final TextView text;
    public final Toolbar toolbar;
    /**
     * Bound from the id txt_type rather than an id matching the field name, so txt_type is the
     * name to look for in the layout.
     */
    public final TextView typeText;
    public final View viewTopGradient;

    private CardPhotoBinding(final CoordinatorLayout rootView,
            final ConstraintLayout actionContainer, final AppBarLayout appBar, final Button buttonNext,
            final CoordinatorLayout coordinatorLayout, final SingleTextBinding debugImageInfo,
            final Guideline end, final RecyclerView files, final TextView hashtags,
            final SimpleDraweeView image, final TextView label, final View likesFavoritesDivider,
            final LikesFavoritesView likesFavoritesView, final NestedScrollView scrollContent,
            final IndicatorView shareIndicatorView, final Guideline start, final TextView text,
            final Toolbar toolbar, final TextView typeText, final View viewTopGradient) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.appBar = appBar;
        this.buttonNext = buttonNext;
        this.coordinatorLayout = coordinatorLayout;
        this.debugImageInfo = debugImageInfo;
        this.end = end;
        this.files = files;
        this.hashtags = hashtags;
        this.image = image;
        this.label = label;
        this.likesFavoritesDivider = likesFavoritesDivider;
        this.likesFavoritesView = likesFavoritesView;
        this.scrollContent = scrollContent;
        this.shareIndicatorView = shareIndicatorView;
        this.start = start;
        this.text = text;
        this.toolbar = toolbar;
        this.typeText = typeText;
        this.viewTopGradient = viewTopGradient;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a CoordinatorLayout. The root is cast once action_container,
     * app_bar and button_next have been found, so a root of another type fails there with
     * ClassCastException instead of the missing-id error.
     */
    public static CardPhotoBinding bind(final View rootView) {
        // Any missing child view breaks out to the error below.
        int id;
        // Each step sets id first and then looks it up, so after a break id names exactly the
        // child that was not found.
        missingId: {
            id = R.id.action_container;
            final ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }
            id = R.id.app_bar;
            final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.button_next;
            final Button buttonNext = ViewBindings.findChildViewById(rootView, id);
            if (buttonNext == null) {
                break missingId;
            }
            // This cast sits between lookups, so it runs only when the first three children exist.
            // Its result fills both the rootView and coordinatorLayout constructor arguments.
            final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
            id = R.id.debug_image_info_container;
            final View binding = ViewBindings.findChildViewById(rootView, id);
            if (binding == null) {
                break missingId;
            }
            // Reached only when the debug container view was found, so SingleTextBinding.bind
            // never gets null from here.
            final SingleTextBinding debugImageInfo = SingleTextBinding.bind(binding);
            id = R.id.end;
            final Guideline end = ViewBindings.findChildViewById(rootView, id);
            if (end == null) {
                break missingId;
            }
            id = R.id.files;
            final RecyclerView files = ViewBindings.findChildViewById(rootView, id);
            if (files == null) {
                break missingId;
            }
            id = R.id.hashtags;
            final TextView hashtags = ViewBindings.findChildViewById(rootView, id);
            if (hashtags == null) {
                break missingId;
            }
            id = R.id.image;
            final SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.label;
            final TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            // This lookup and the two camelCase lookups that follow it (likesFavoritesView,
            // shareIndicatorView) use camelCase ids, unlike the snake_case ids around them. These
            // are distinct R fields, so the layout ids must match these exact names.
            id = R.id.likesFavoritesDivider;
            final View likesFavoritesDivider = ViewBindings.findChildViewById(rootView, id);
            if (likesFavoritesDivider == null) {
                break missingId;
            }
            id = R.id.likesFavoritesView;
            final LikesFavoritesView likesFavoritesView = ViewBindings.findChildViewById(rootView, id);
            if (likesFavoritesView == null) {
                break missingId;
            }
            id = R.id.scroll_content;
            final NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }
            id = R.id.shareIndicatorView;
            final IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (shareIndicatorView == null) {
                break missingId;
            }
            id = R.id.start;
            final Guideline start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }
            id = R.id.text;
            final TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.txt_type;
            final TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }
            id = R.id.view_top_gradient;
            final View viewTopGradient = ViewBindings.findChildViewById(rootView, id);
            if (viewTopGradient == null) {
                break missingId;
            }
            // coordinatorLayout is passed twice, first as the root returned by getRoot and then as
            // the public coordinatorLayout field.
            return new CardPhotoBinding(coordinatorLayout, actionContainer, appBar, buttonNext,
                    coordinatorLayout, debugImageInfo, end, files, hashtags, image, label,
                    likesFavoritesDivider, likesFavoritesView, scrollContent, shareIndicatorView, start,
                    text, toolbar, typeText, viewTopGradient);
        }
        // Example: with hashtags and toolbar both absent, the hashtags lookup breaks first. id
        // then holds R.id.hashtags, so only a name ending in id/hashtags appears in the message,
        // and toolbar is never checked.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attachToRoot false even when attaching, so the returned view is the layout
     * root itself and not parent. parent is still passed so the root gets layout params suited to
     * it.
     */
    public static CardPhotoBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.al_fragment_card_photo, parent, false);
        // Attaching is done by hand with addView. parent must be non-null when attachToParent is
        // true, or this line throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child surfaces as the exception even though the
        // root may already sit in parent.
        return CardPhotoBinding.bind(root);
    }
}
