/*
 * Binds the al_default_card_landing layout to seventeen typed, non-null child fields plus a
 * CoordinatorLayout root. Either inflate overload builds the tree and hands its root to bind. bind
 * looks up each child by id in a fixed order and builds the binding only if every lookup succeeds.
 * A missing child aborts with an exception naming the first id not found. The fields are final, so
 * one binding always refers to the views of one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;

public final class DefaultCardLandingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires. The
   * root is the view a caller adds to a window or container.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout actionsContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button beginButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so callers get only generic View methods on it, such as setting
   * visibility.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView files;

  @NonNull
  public final TextView hashtags;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ConstraintLayout innerContent;

  @NonNull
  public final TextView label;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final TextView textAttemptsCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final View viewTopGradient;

  /**
   * The constructor is private, so instances come only from bind, where every argument has already
   * been checked for null against the same root.
   */
  private DefaultCardLandingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout actionsContainer, @NonNull AppBarLayout appBar,
      @NonNull Button beginButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView description, @NonNull View divider, @NonNull RecyclerView files,
      @NonNull TextView hashtags, @NonNull SimpleDraweeView image,
      @NonNull ConstraintLayout innerContent, @NonNull TextView label,
      @NonNull LikesFavoritesView likesFavoritesView, @NonNull IndicatorView shareIndicatorView,
      @NonNull TextView textAttemptsCount, @NonNull Toolbar toolbar, @NonNull TextView txtType,
      @NonNull View viewTopGradient) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.appBar = appBar;
    this.beginButton = beginButton;
    this.collapsingToolbar = collapsingToolbar;
    this.description = description;
    this.divider = divider;
    this.files = files;
    this.hashtags = hashtags;
    this.image = image;
    this.innerContent = innerContent;
    this.label = label;
    this.likesFavoritesView = likesFavoritesView;
    this.shareIndicatorView = shareIndicatorView;
    this.textAttemptsCount = textAttemptsCount;
    this.toolbar = toolbar;
    this.txtType = txtType;
    this.viewTopGradient = viewTopGradient;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This overload builds a detached tree. With no parent, the root's own layout_ attributes are
   * not turned into layout params, and nothing is attached.
   */
  @NonNull
  public static DefaultCardLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultCardLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when parent is given, so the inflater only derives layout params here.
    // Attaching is done explicitly below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.al_default_card_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultCardLandingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The seventeen lookups run in the order written, and the first failure ends the block. For
    // example, if actionsContainer and app_bar are found but begin_btn is not, id holds
    // R.id.begin_btn and no later lookup runs. Only the first missing view is ever reported, even
    // when several are absent.
    missingId: {
      id = R.id.actionsContainer;
      // findChildViewById returns a generic type inferred from this assignment. An id that belongs
      // to a view of another class therefore fails with ClassCastException here, not with the
      // missing-view exception.
      ConstraintLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.begin_btn;
      Button beginButton = ViewBindings.findChildViewById(rootView, id);
      if (beginButton == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.hashtags;
      TextView hashtags = ViewBindings.findChildViewById(rootView, id);
      if (hashtags == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inner_content;
      ConstraintLayout innerContent = ViewBindings.findChildViewById(rootView, id);
      if (innerContent == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.likesFavoritesView;
      LikesFavoritesView likesFavoritesView = ViewBindings.findChildViewById(rootView, id);
      if (likesFavoritesView == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View viewTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewTopGradient == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root of the wrong type
      // shows up as ClassCastException only when all children were found. Arguments must match the
      // constructor's parameter order. Many share a type (TextView, View, ConstraintLayout), so a
      // swap would still compile but wire the wrong views.
      return new DefaultCardLandingBinding((CoordinatorLayout) rootView, actionsContainer, appBar,
          beginButton, collapsingToolbar, description, divider, files, hashtags, image,
          innerContent, label, likesFavoritesView, shareIndicatorView, textAttemptsCount, toolbar,
          txtType, viewTopGradient);
    }
    // getResourceName turns the integer id into its full resource name of the form
    // package:type/entry, so the message names the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
