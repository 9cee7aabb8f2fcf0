/*
 * Binds one audio card of the feed from al_item_feed_audio, a MaterialCardView root holding plain
 * child views and four included sub-layouts. bind finds each child by id in order. For the
 * included ones it finds the container view and passes it to the matching nested binding's bind,
 * so the outer instance exposes those as binding objects rather than raw views. A missing direct
 * child throws a NullPointerException naming its id, and each nested bind runs as soon as its
 * container is found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.custom.ExpandableTextView;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class FeedAudioItemBinding implements ViewBinding {
  /**
   * rootView and cardView hold the same MaterialCardView, because bind casts the root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final View clickableView;

  /**
   * Nested binding over the view with id completed_shadow; its child views are reached through
   * this object.
   */
  @NonNull
  public final LogoViewBinding completedShadow;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  /**
   * Built by AudioControlsBinding.bind on the controls view. If that view lacks any of its six
   * ids, bind fails naming that inner id rather than controls.
   */
  @NonNull
  public final AudioControlsBinding controls;

  @NonNull
  public final RecyclerView files;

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
  public final ExpandableTextView txtDescription;

  @NonNull
  public final TextView txtHashtags;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtType;

  private FeedAudioItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull View clickableView,
      @NonNull LogoViewBinding completedShadow, @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull AudioControlsBinding controls, @NonNull RecyclerView files,
      @NonNull HelpViewBinding helpView, @NonNull SimpleDraweeView imgThumbnail,
      @NonNull View likesFavoritesDivider, @NonNull LikesFavoritesView likesFavoritesView,
      @NonNull AlFeedIncLockedCard2Binding lockShadow, @NonNull IndicatorView shareIndicatorView,
      @NonNull ExpandableTextView txtDescription, @NonNull TextView txtHashtags,
      @NonNull TextView txtLabel, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clickableView = clickableView;
    this.completedShadow = completedShadow;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.controls = controls;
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
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedAudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_feed_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedAudioItemBinding bind(@NonNull View rootView) {
    // The cast runs before the labelled block, so a root that is not a MaterialCardView fails with
    // ClassCastException before any id is checked.
    MaterialCardView cardView = (MaterialCardView) rootView;
    int id;
    missingId: {
      id = R.id.clickableView;
      View clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.completed_shadow;
      // Kept as a plain View because only LogoViewBinding.bind consumes it; the field holds the
      // resulting binding, not this view.
      View completedShadow = ViewBindings.findChildViewById(rootView, id);
      if (completedShadow == null) {
        break missingId;
      }
      LogoViewBinding binding_completedShadow = LogoViewBinding.bind(completedShadow);

      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.controls;
      View controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      // The nested bind happens right after its container is found, so an error inside the
      // controls layout surfaces before files, help_view and the later ids are checked.
      AudioControlsBinding binding_controls = AudioControlsBinding.bind(controls);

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
      HelpViewBinding binding_helpView = HelpViewBinding.bind(helpView);

      id = R.id.img_thumbnail;
      SimpleDraweeView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type carrying the likesFavoritesDivider id
      // satisfies the check.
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
      // Fourth and last nested binding. lock_shadow is bound through AlFeedIncLockedCard2Binding,
      // while the ids after it stay plain views.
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

      // The root is cast a second time here although cardView already holds it, so both arguments
      // are the same object.
      return new FeedAudioItemBinding((MaterialCardView) rootView, cardView, clickableView,
          binding_completedShadow, constraintLayoutContainer, binding_controls, files,
          binding_helpView, imgThumbnail, likesFavoritesDivider, likesFavoritesView,
          binding_lockShadow, shareIndicatorView, txtDescription, txtHashtags, txtLabel, txtType);
    }
    // Reached only by a break, with id set to the direct child searched last. Failures raised
    // inside AudioControlsBinding.bind propagate directly and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
