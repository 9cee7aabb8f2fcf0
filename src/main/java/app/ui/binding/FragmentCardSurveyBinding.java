/*
 * Gives typed access to the survey card fragment's views, built from
 * R.layout.al_fragment_card_survey by the three-argument inflate and resolved by bind. bind checks
 * each required id in a fixed order and throws, naming the first id not found, before any instance
 * exists. The container field is not found by id: it is the root itself cast to CoordinatorLayout,
 * so container and getRoot return the same object. The view at debug_image_info_container is
 * stored as a nested SingleTextBinding. All fields are final once the private constructor sets
 * them.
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

import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.hedgehog.ratingbar.RatingBar;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCardSurveyBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ConstraintLayout actionContainer;

  public final AppBarLayout appBar;

  public final Button buttonNext;

  public final Button buttonReply;

  public final ConstraintLayout constraintLayoutContainer;

  /**
   * Points at the layout root rather than a child, so no id lookup backs it and it can never be
   * reported missing.
   */
  public final CoordinatorLayout container;

  /**
   * A nested binding built from the view found at debug_image_info_container, not that view
   * itself.
   */
  public final SingleTextBinding debugImageInfoContainer;

  /**
   * Guidelines are views in the tree, so bind requires this one and start like any other child.
   */
  public final Guideline end;

  public final RecyclerView files;

  public final SimpleDraweeView image;

  public final View likesFavoritesDivider;

  public final LikesFavoritesView likesFavoritesView;

  public final NestedScrollView nestedScroll;

  public final RatingBar ratingBar;

  public final IndicatorView shareIndicatorView;

  public final Guideline start;

  public final TextView textViewDescription;

  public final TextView textViewHashtags;

  public final TextView textViewLabel;

  public final TextView textViewRate;

  public final TextView textViewType;

  public final Toolbar toolbar;

  public final Button txtAllComments;

  public final View viewTopGradient;

  /**
   * Receives the root twice, as rootView and as container; bind always passes the same view for
   * both.
   */
  private FragmentCardSurveyBinding(CoordinatorLayout rootView,
      ConstraintLayout actionContainer, AppBarLayout appBar,
      Button buttonNext, Button buttonReply,
      ConstraintLayout constraintLayoutContainer, CoordinatorLayout container,
      SingleTextBinding debugImageInfoContainer, Guideline end,
      RecyclerView files, SimpleDraweeView image,
      View likesFavoritesDivider, LikesFavoritesView likesFavoritesView,
      NestedScrollView nestedScroll, RatingBar ratingBar,
      IndicatorView shareIndicatorView, Guideline start,
      TextView textViewDescription, TextView textViewHashtags,
      TextView textViewLabel, TextView textViewRate, TextView textViewType,
      Toolbar toolbar, Button txtAllComments, View viewTopGradient) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.appBar = appBar;
    this.buttonNext = buttonNext;
    this.buttonReply = buttonReply;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.container = container;
    this.debugImageInfoContainer = debugImageInfoContainer;
    this.end = end;
    this.files = files;
    this.image = image;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.nestedScroll = nestedScroll;
    this.ratingBar = ratingBar;
    this.shareIndicatorView = shareIndicatorView;
    this.start = start;
    this.textViewDescription = textViewDescription;
    this.textViewHashtags = textViewHashtags;
    this.textViewLabel = textViewLabel;
    this.textViewRate = textViewRate;
    this.textViewType = textViewType;
    this.toolbar = toolbar;
    this.txtAllComments = txtAllComments;
    this.viewTopGradient = viewTopGradient;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No one-argument form exists here, so callers always state a parent and attach mode; parent
   * must be non-null whenever attachToParent is true, as addView is called on it.
   */
  public static FragmentCardSurveyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The parent only lends layout params, and the
    // manual addView below keeps the returned view the layout root, the view bind has to start
    // from.
    View root = inflater.inflate(R.layout.al_fragment_card_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so if an id is missing the exception comes while the root may
    // already be a child of parent.
    return bind(root);
  }

  /**
   * Stops at the first id not found; for example, if both app_bar and toolbar are missing, the
   * message names only app_bar, since it is checked earlier.
   */
  public static FragmentCardSurveyBinding bind(View rootView) {
    // Updated before every lookup so that, after a break, it still names the view that was
    // missing.
    int id;
    // A break out of this block bypasses the constructor and reaches the throw; otherwise the
    // block always ends in a return.
    missingId: {
      id = R.id.action_container;
      // findChildViewById searches rootView's descendants and skips rootView itself, which is why
      // container below comes from a cast instead.
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_reply;
      Button buttonReply = ViewBindings.findChildViewById(rootView, id);
      if (buttonReply == null) {
        break missingId;
      }

      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException only if the five ids checked above were all found; an earlier miss
      // throws the missing-id exception instead.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.debug_image_info_container;
      // Kept as a plain View because only its presence is checked; the next step wraps it, and the
      // wrapper goes to the constructor.
      View debugImageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfoContainer == null) {
        break missingId;
      }
      SingleTextBinding binding_debugImageInfoContainer = SingleTextBinding.bind(debugImageInfoContainer);

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_hashtags;
      TextView textViewHashtags = ViewBindings.findChildViewById(rootView, id);
      if (textViewHashtags == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.text_view_rate;
      TextView textViewRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRate == null) {
        break missingId;
      }

      id = R.id.text_view_type;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_all_comments;
      Button txtAllComments = ViewBindings.findChildViewById(rootView, id);
      if (txtAllComments == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View viewTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewTopGradient == null) {
        break missingId;
      }

      // Casts rootView again; it is the very object already held in container, so the two fields
      // end up equal.
      return new FragmentCardSurveyBinding((CoordinatorLayout) rootView, actionContainer, appBar,
          buttonNext, buttonReply, constraintLayoutContainer, container, binding_debugImageInfoContainer,
          end, files, image, likesFavoritesDivider, likesFavoritesView, nestedScroll, ratingBar,
          shareIndicatorView, start, textViewDescription, textViewHashtags, textViewLabel,
          textViewRate, textViewType, toolbar, txtAllComments, viewTopGradient);
    }
    // Converts the stored numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends a failed bind with an exception instead of a null return, so no partly filled binding
    // ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
