/*
 * Gives typed access to the views of the al_item_feed_exam layout: a MaterialCardView with a
 * thumbnail, text fields, a file list, like and share indicators, and three included sub-layouts.
 * bind searches rootView for each id in turn. For the three includes it takes the found view and
 * binds it with that include's own binding class, so those fields hold a binding rather than a raw
 * View. Any missing id stops the search and raises an exception naming it; otherwise all seventeen
 * references go to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.screens.custom.ExpandableTextView;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedExamItemBinding implements ViewBinding {
  /**
   * Same object as card: bind casts rootView for each, so both fields point at the one
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final View clickableView;

  /**
   * Not a View: the view found at completed_shadow is wrapped by LogoViewBinding.bind before it is
   * stored.
   */
  @NonNull
  public final LogoViewBinding completedShadow;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  @NonNull
  public final RecyclerView files;

  /**
   * Likewise wraps the view found at help_view, through HelpViewBinding.bind.
   */
  @NonNull
  public final HelpViewBinding helpView;

  @NonNull
  public final SimpleDraweeView imgThumbnail;

  @NonNull
  public final View likesFavoritesDivider;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final AlFeedIncLockedCard2Binding lockShadow;

  @NonNull
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final TextView textAttemptsCount;

  @NonNull
  public final ExpandableTextView txtDescription;

  @NonNull
  public final TextView txtHashtags;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtType;

  private FeedExamItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull View clickableView, @NonNull LogoViewBinding completedShadow,
      @NonNull ConstraintLayout constraintLayoutContainer, @NonNull RecyclerView files,
      @NonNull HelpViewBinding helpView, @NonNull SimpleDraweeView imgThumbnail,
      @NonNull View likesFavoritesDivider, @NonNull LikesFavoritesView likesFavoritesView,
      @NonNull AlFeedIncLockedCard2Binding lockShadow, @NonNull IndicatorView shareIndicatorView,
      @NonNull TextView textAttemptsCount, @NonNull ExpandableTextView txtDescription,
      @NonNull TextView txtHashtags, @NonNull TextView txtLabel, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.card = card;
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
    this.textAttemptsCount = textAttemptsCount;
    this.txtDescription = txtDescription;
    this.txtHashtags = txtHashtags;
    this.txtLabel = txtLabel;
    this.txtType = txtType;
  }

  /**
   * Returns the card that bind received, which is also the value of card.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. Adding the
   * view after inflating means bind receives the card root, not parent.
   */
  @NonNull
  public static FeedExamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_feed_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to MaterialCardView is the first step inside the block, so a root of another type
   * fails with ClassCastException before any id is looked up.
   */
  @NonNull
  public static FeedExamItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      // The card has no lookup because it is the root itself, so it can never trigger the
      // missing-id path.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.clickableView;
      View clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.completed_shadow;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the bind call that follows.
      View completedShadow = ViewBindings.findChildViewById(rootView, id);
      if (completedShadow == null) {
        break missingId;
      }
      // Called only after the null check, so LogoViewBinding.bind never receives null.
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
      // Same wrap as completed_shadow, here with HelpViewBinding, again only after the null check.
      HelpViewBinding binding_helpView = HelpViewBinding.bind(helpView);

      id = R.id.img_thumbnail;
      SimpleDraweeView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.likesFavoritesDivider;
      // Kept as a plain View, unlike the includes, because no binding wraps it.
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
      // Same pattern: the field keeps the AlFeedIncLockedCard2Binding for the include found under
      // lock_shadow.
      AlFeedIncLockedCard2Binding binding_lockShadow = AlFeedIncLockedCard2Binding.bind(lockShadow);

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.text_attempts_count;
      TextView textAttemptsCount = ViewBindings.findChildViewById(rootView, id);
      if (textAttemptsCount == null) {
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

      // rootView is cast again for the root field, so card and the value from getRoot are one
      // object.
      return new FeedExamItemBinding((MaterialCardView) rootView, card, clickableView,
          binding_completedShadow, constraintLayoutContainer, files, binding_helpView,
          imgThumbnail, likesFavoritesDivider, likesFavoritesView, binding_lockShadow,
          shareIndicatorView, textAttemptsCount, txtDescription, txtHashtags, txtLabel, txtType);
    }
    // For example, if the layout lacked txt_hashtags, every earlier lookup passes, id equals
    // R.id.txt_hashtags at the break, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
