/*
 * Binds the al_item_feed_survey card layout, including three included sub-layouts, into one object
 * whose fields are the card's required views. inflate builds the layout and hands its root to
 * bind. bind looks up each child by id in a fixed order, stops at the first missing one and
 * reports its id. For each include it first finds the include's root view and then wraps it with
 * that sub-layout's own binding class, so those fields are nested bindings rather than views. The
 * root card is stored twice, as rootView and as card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.hedgehog.ratingbar.RatingBar;

import ru.oblezo.skillcup.R;

/**
 * A view binding class for the layout resource <i>al_item_feed_survey</i>.
 */
public final class FeedSurveyBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final Button btnAnswer;

  /**
   * Same object as rootView: bind assigns the root itself with no lookup, so this field is never
   * reported as missing.
   */
  public final MaterialCardView card;

  /**
   * Looked up as a plain View, so any view class with this id passes.
   */
  public final View clickableView;

  /**
   * Nested binding built over the view with id completed_shadow; that include's own views are
   * reached through LogoViewBinding, not through this class.
   */
  public final LogoViewBinding completedShadow;

  public final ConstraintLayout constraintLayoutContainer;

  public final RecyclerView files;

  /**
   * Nested binding over the help_view include, built the same way as completedShadow.
   */
  public final HelpViewBinding helpView;

  public final SimpleDraweeView imgThumbnail;

  public final View likesFavoritesDivider;

  public final LikesFavoritesView likesFavoritesView;

  /**
   * Nested binding over the lock_shadow include.
   */
  public final AlFeedIncLockedCard2Binding lockShadow;

  public final RatingBar ratingBar;

  public final IndicatorView shareIndicatorView;

  public final TextView txtAllComments;

  public final TextView txtAppreciation;

  public final ExpandableTextView txtDescription;

  public final TextView txtHashtags;

  public final TextView txtLabel;

  public final TextView txtType;

  private FeedSurveyBinding(MaterialCardView rootView, Button btnAnswer, MaterialCardView card,
      View clickableView, LogoViewBinding completedShadow, ConstraintLayout constraintLayoutContainer,
      RecyclerView files, HelpViewBinding helpView, SimpleDraweeView imgThumbnail,
      View likesFavoritesDivider, LikesFavoritesView likesFavoritesView, AlFeedIncLockedCard2Binding lockShadow,
      RatingBar ratingBar, IndicatorView shareIndicatorView, TextView txtAllComments,
      TextView txtAppreciation, ExpandableTextView txtDescription, TextView txtHashtags,
      TextView txtLabel, TextView txtType) {
    this.rootView = rootView;
    this.btnAnswer = btnAnswer;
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
    this.ratingBar = ratingBar;
    this.shareIndicatorView = shareIndicatorView;
    this.txtAllComments = txtAllComments;
    this.txtAppreciation = txtAppreciation;
    this.txtDescription = txtDescription;
    this.txtHashtags = txtHashtags;
    this.txtLabel = txtLabel;
    this.txtType = txtType;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static FeedSurveyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_feed_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedSurveyBinding bind(View rootView) {
    int viewId;
    missingId:
    {
      viewId = R.id.btn_answer;
      Button btnAnswer = ((Button) ViewBindings.findChildViewById(rootView, viewId));
      if (btnAnswer == null) {
        break missingId;
      }
      // No lookup and no null check: the root is cast directly, so a root that is not a
      // MaterialCardView throws ClassCastException here, before the remaining views are checked.
      MaterialCardView card = ((MaterialCardView) rootView);
      viewId = R.id.clickableView;
      View clickableView = ViewBindings.findChildViewById(rootView, viewId);
      if (clickableView == null) {
        break missingId;
      }
      viewId = R.id.completed_shadow;
      // Found as a plain View first; only after the null check is it handed to
      // LogoViewBinding.bind, so an absent include is reported under completed_shadow.
      View completedShadow = ViewBindings.findChildViewById(rootView, viewId);
      if (completedShadow == null) {
        break missingId;
      }
      // The include's own children are resolved inside LogoViewBinding.bind. viewId is not changed
      // for them, so the missing-id message at the end of this method only ever names ids looked
      // up here.
      LogoViewBinding binding_completedShadow = LogoViewBinding.bind(completedShadow);

      viewId = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId));
      if (constraintLayoutContainer == null) {
        break missingId;
      }
      viewId = R.id.files;
      RecyclerView files = ((RecyclerView) ViewBindings.findChildViewById(rootView, viewId));
      if (files == null) {
        break missingId;
      }
      viewId = R.id.help_view;
      // Same two-step pattern as completed_shadow: check that the include exists, then let
      // HelpViewBinding bind its contents.
      View helpView = ViewBindings.findChildViewById(rootView, viewId);
      if (helpView == null) {
        break missingId;
      }
      // Runs before img_thumbnail is checked, so the help_view include is fully bound even if a
      // later lookup in this method then fails.
      HelpViewBinding binding_helpView = HelpViewBinding.bind(helpView);

      viewId = R.id.img_thumbnail;
      SimpleDraweeView imgThumbnail = ((SimpleDraweeView) ViewBindings.findChildViewById(rootView, viewId));
      if (imgThumbnail == null) {
        break missingId;
      }
      viewId = R.id.likesFavoritesDivider;
      View likesFavoritesDivider = ViewBindings.findChildViewById(rootView, viewId);
      if (likesFavoritesDivider == null) {
        break missingId;
      }
      viewId = R.id.likesFavoritesView;
      LikesFavoritesView likesFavoritesView = ((LikesFavoritesView) ViewBindings.findChildViewById(rootView, viewId));
      if (likesFavoritesView == null) {
        break missingId;
      }
      viewId = R.id.lock_shadow;
      View lockShadow = ViewBindings.findChildViewById(rootView, viewId);
      if (lockShadow == null) {
        break missingId;
      }
      // AlFeedIncLockedCard2Binding is bound from the lock_shadow include after its presence is checked.
      AlFeedIncLockedCard2Binding binding_lockShadow = AlFeedIncLockedCard2Binding.bind(lockShadow);

      viewId = R.id.rating_bar;
      RatingBar ratingBar = ((RatingBar) ViewBindings.findChildViewById(rootView, viewId));
      if (ratingBar == null) {
        break missingId;
      }
      viewId = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ((IndicatorView) ViewBindings.findChildViewById(rootView, viewId));
      if (shareIndicatorView == null) {
        break missingId;
      }
      viewId = R.id.txt_all_comments;
      TextView txtAllComments = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (txtAllComments == null) {
        break missingId;
      }
      viewId = R.id.txt_appreciation;
      TextView txtAppreciation = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (txtAppreciation == null) {
        break missingId;
      }
      viewId = R.id.txt_description;
      ExpandableTextView txtDescription = ((ExpandableTextView) ViewBindings.findChildViewById(rootView, viewId));
      if (txtDescription == null) {
        break missingId;
      }
      viewId = R.id.txt_hashtags;
      TextView txtHashtags = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (txtHashtags == null) {
        break missingId;
      }
      viewId = R.id.txt_label;
      TextView txtLabel = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (txtLabel == null) {
        break missingId;
      }
      viewId = R.id.txt_type;
      TextView txtType = ((TextView) ViewBindings.findChildViewById(rootView, viewId));
      if (txtType == null) {
        break missingId;
      }

      // card and rootView receive the same cast root. The three include fields get the nested
      // bindings built above, not the raw views found by id.
      return new FeedSurveyBinding((MaterialCardView) rootView, btnAnswer, card, clickableView,
          binding_completedShadow, constraintLayoutContainer, files, binding_helpView, imgThumbnail,
          likesFavoritesDivider, likesFavoritesView, binding_lockShadow, ratingBar,
          shareIndicatorView, txtAllComments, txtAppreciation, txtDescription, txtHashtags,
          txtLabel, txtType);
    }
    // Example: if txt_hashtags is missing, every earlier lookup and all three nested binds have
    // already run. The block is left with viewId equal to R.id.txt_hashtags, and the message names
    // package:id/txt_hashtags.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
