/*
 * Binds the al_item_feed_commented layout, whose root is a MaterialCardView, into typed final
 * fields. inflate builds the tree and calls bind. bind resolves each required id below the root in
 * field order, throws on the first one missing, and only then calls the private constructor. Three
 * includes (completedShadow, helpView, lockShadow) are found by id and each wrapped by its own
 * binding class's bind. cardView is the root itself rather than a looked-up child.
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
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.screens.custom.ExpandableTextView;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedCommentedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnAnswer;

  /**
   * Same object as the root: bind casts rootView to MaterialCardView, so cardView and getRoot()
   * are one instance.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final View clickableView;

  /**
   * Binding of an include, built by LogoViewBinding.bind from the view under
   * R.id.completed_shadow; the include's inner views are reached through it.
   */
  @NonNull
  public final LogoViewBinding completedShadow;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  @NonNull
  public final RecyclerView files;

  /**
   * Built by HelpViewBinding.bind from the view under R.id.help_view.
   */
  @NonNull
  public final HelpViewBinding helpView;

  @NonNull
  public final SimpleDraweeView imgThumbnail;

  @NonNull
  public final View likesFavoritesDivider;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  /**
   * Built by AlFeedIncLockedCard2Binding.bind from the view under R.id.lock_shadow.
   */
  @NonNull
  public final AlFeedIncLockedCard2Binding lockShadow;

  @NonNull
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final TextView txtAllComments;

  /**
   * Typed as ExpandableTextView, so the view under R.id.txt_description must be of that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ExpandableTextView txtDescription;

  @NonNull
  public final TextView txtHashtags;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtType;

  /**
   * Private; bind is the only caller and passes a non-null value for each of the eighteen
   * parameters, with rootView and cardView being the same object.
   */
  private FeedCommentedBinding(@NonNull MaterialCardView rootView, @NonNull Button btnAnswer,
      @NonNull MaterialCardView cardView, @NonNull View clickableView,
      @NonNull LogoViewBinding completedShadow, @NonNull ConstraintLayout constraintLayoutContainer,
      @NonNull RecyclerView files, @NonNull HelpViewBinding helpView,
      @NonNull SimpleDraweeView imgThumbnail, @NonNull View likesFavoritesDivider,
      @NonNull LikesFavoritesView likesFavoritesView, @NonNull AlFeedIncLockedCard2Binding lockShadow,
      @NonNull IndicatorView shareIndicatorView, @NonNull TextView txtAllComments,
      @NonNull ExpandableTextView txtDescription, @NonNull TextView txtHashtags,
      @NonNull TextView txtLabel, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.btnAnswer = btnAnswer;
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
    this.txtAllComments = txtAllComments;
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

  /**
   * Inflation uses the parent only for layout params; the root is attached by addView afterwards
   * when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FeedCommentedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_feed_commented, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCommentedBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // A break from anywhere inside this block skips the return and falls through to the throw,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.btn_answer;
      Button btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      // Cast rather than looked up; a root of another class throws ClassCastException here, after
      // btn_answer has already been found.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.clickableView;
      View clickableView = ViewBindings.findChildViewById(rootView, id);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.completed_shadow;
      View completedShadow = ViewBindings.findChildViewById(rootView, id);
      if (completedShadow == null) {
        break missingId;
      }
      // Each include is bound right after its container view is found, so later ids are checked
      // only if this bind returns normally.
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
      // The last include follows the same pattern: found by id first, then wrapped, before the
      // remaining plain lookups run.
      AlFeedIncLockedCard2Binding binding_lockShadow = AlFeedIncLockedCard2Binding.bind(lockShadow);

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.txt_all_comments;
      TextView txtAllComments = ViewBindings.findChildViewById(rootView, id);
      if (txtAllComments == null) {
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

      // rootView is cast again here; both casts yield the object stored in rootView and cardView.
      return new FeedCommentedBinding((MaterialCardView) rootView, btnAnswer, cardView,
          clickableView, binding_completedShadow, constraintLayoutContainer, files,
          binding_helpView, imgThumbnail, likesFavoritesDivider, likesFavoritesView,
          binding_lockShadow, shareIndicatorView, txtAllComments, txtDescription, txtHashtags,
          txtLabel, txtType);
    }
    // Only reached via break; getResourceName maps the id to its resource name, so a missing label
    // gives a name ending in id/txt_label.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with that name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
