/*
 * Holds typed references to the views of the longread card layout, so callers can reach each one
 * without repeated lookups. inflate builds the view tree from the layout resource and passes its
 * root to bind. bind finds each required child by id, wraps the debug image container in its own
 * SingleTextBinding and only then calls the private constructor. The lookup stops at the first id
 * that finds nothing and throws, so an instance exists only when every required child was found.
 * The fields are final, so a child view swapped in later is not reflected here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.common.widgets.NestedCoordinatorLayout;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardLongreadBinding implements ViewBinding {
  /**
   * The inflated top-level view returned by getRoot; bind stores this same object in
   * coordinatorLayout as well.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not looked up as a child: bind fills it by casting rootView itself, so it is the same instance
   * as getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds a nested binding built from the debug image info container, not the container view
   * itself.
   */
  @NonNull
  public final SingleTextBinding debugImageInfo;

  @NonNull
  public final SimpleDraweeView imageViewTop;

  @NonNull
  public final View likesFavoritesDivider;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final AppBarLayout nestedAppBar;

  @NonNull
  public final NestedCoordinatorLayout nestedCoordinatorLayout;

  @NonNull
  public final RecyclerView recyclerViewLongread;

  @NonNull
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final TextView textViewTag;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewTopGradient;

  /**
   * Private, so the only way to get an instance is through bind, which runs this only after every
   * argument was found.
   */
  private CardLongreadBinding(@NonNull CoordinatorLayout root,
      @NonNull ConstraintLayout actionContainer, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull SingleTextBinding debugImageInfo,
      @NonNull SimpleDraweeView imageViewTop, @NonNull View likesFavoritesDivider,
      @NonNull LikesFavoritesView likesFavoritesView, @NonNull AppBarLayout nestedAppBar,
      @NonNull NestedCoordinatorLayout nestedCoordinatorLayout,
      @NonNull RecyclerView recyclerViewLongread, @NonNull IndicatorView shareIndicatorView,
      @NonNull TextView textViewTag, @NonNull Toolbar toolbar, @NonNull View viewTopGradient) {
    this.root = root;
    this.actionContainer = actionContainer;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.debugImageInfo = debugImageInfo;
    this.imageViewTop = imageViewTop;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.nestedAppBar = nestedAppBar;
    this.nestedCoordinatorLayout = nestedCoordinatorLayout;
    this.recyclerViewLongread = recyclerViewLongread;
    this.shareIndicatorView = shareIndicatorView;
    this.textViewTag = textViewTag;
    this.toolbar = toolbar;
    this.viewTopGradient = viewTopGradient;
  }

  /**
   * Typed as CoordinatorLayout because bind casts the root view to that class.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardLongreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout params, but the call returns the layout's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.al_fragment_card_longread, parent, false);
    // Attaching happens here instead, so bind still receives the layout root; parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLongreadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id before searching, so when a check breaks out, id names exactly the
    // view that failed; a full pass returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.action_container;
      // The generic result is cast to the declared type, so a view with this id but another class
      // fails with ClassCastException instead of reaching the null check.
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root itself serves as the coordinator layout; a root of another class throws
      // ClassCastException here, after the first three lookups have already passed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.debug_image_info_container;
      View debugImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfo == null) {
        break missingId;
      }
      // Binds the container's own children now, so any failure inside it surfaces during this bind
      // call rather than later.
      SingleTextBinding binding_debugImageInfo = SingleTextBinding.bind(debugImageInfo);

      id = R.id.image_view_top;
      SimpleDraweeView imageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTop == null) {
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

      id = R.id.nested_appbar;
      AppBarLayout nestedAppBar = ViewBindings.findChildViewById(rootView, id);
      if (nestedAppBar == null) {
        break missingId;
      }

      id = R.id.nested_coordinator_layout;
      NestedCoordinatorLayout nestedCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_longread;
      RecyclerView recyclerViewLongread = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLongread == null) {
        break missingId;
      }

      id = R.id.shareIndicatorView;
      IndicatorView shareIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (shareIndicatorView == null) {
        break missingId;
      }

      id = R.id.text_view_tag;
      TextView textViewTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_top_gradient;
      View viewTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewTopGradient == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the root field,
      // giving the same object as coordinatorLayout.
      return new CardLongreadBinding((CoordinatorLayout) rootView, actionContainer, appBar,
          collapsingToolbar, coordinatorLayout, binding_debugImageInfo, imageViewTop,
          likesFavoritesDivider, likesFavoritesView, nestedAppBar, nestedCoordinatorLayout,
          recyclerViewLongread, shareIndicatorView, textViewTag, toolbar, viewTopGradient);
    }
    // Turns the numeric id into its resource name, of the form package:type/entry, so a missing
    // toolbar yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the absent view is reported as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
