/*
 * Wraps an inflated timeline-card layout and holds typed references to its views, so callers use
 * fields instead of repeated id lookups. inflate expands the layout unattached and hands the root
 * to bind. bind looks up each required child by id in a fixed order, wraps the included debug
 * block in its own nested binding, and passes everything to the private constructor. The first
 * absent id stops the lookups and is thrown as a NullPointerException naming that id. All fields
 * are final, so one instance stays tied to one view tree.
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
import androidx.core.view.insets.ProtectionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.NestedCoordinatorLayout;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;

public final class CardTimelineItemsBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind stores the same root object here and in contentLayout, so both
   * refer to one view.
   */
  @NonNull
  private final ProtectionLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Not found by id: bind takes the root itself, because the child search does not match the root
   * view, so this is always the same object getRoot() returns.
   */
  @NonNull
  public final ProtectionLayout contentLayout;

  @NonNull
  public final SingleTextBinding debugImageInfoContainer;

  @NonNull
  public final SimpleDraweeView imageViewTop;

  @NonNull
  public final View likesFavoritesDivider;

  @NonNull
  public final LikesFavoritesView likesFavoritesView;

  @NonNull
  public final AppBarLayout nestedAppbar;

  @NonNull
  public final NestedCoordinatorLayout nestedCoordinatorLayout;

  @NonNull
  public final RecyclerView recyclerViewTimeline;

  @NonNull
  public final IndicatorView shareIndicatorView;

  @NonNull
  public final TextView textViewTag;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewTopGradient;

  /**
   * Private, so instances come only from bind; it stores references and checks nothing, relying on
   * bind to have rejected absent views first.
   */
  private CardTimelineItemsBinding(@NonNull ProtectionLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SingleTextBinding debugImageInfoContainer,
      @NonNull SimpleDraweeView imageViewTop, @NonNull View likesFavoritesDivider,
      @NonNull LikesFavoritesView likesFavoritesView, @NonNull AppBarLayout nestedAppbar,
      @NonNull NestedCoordinatorLayout nestedCoordinatorLayout,
      @NonNull ProtectionLayout contentLayout, @NonNull RecyclerView recyclerViewTimeline,
      @NonNull IndicatorView shareIndicatorView, @NonNull TextView textViewTag,
      @NonNull Toolbar toolbar, @NonNull View viewTopGradient) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.debugImageInfoContainer = debugImageInfoContainer;
    this.imageViewTop = imageViewTop;
    this.likesFavoritesDivider = likesFavoritesDivider;
    this.likesFavoritesView = likesFavoritesView;
    this.nestedAppbar = nestedAppbar;
    this.nestedCoordinatorLayout = nestedCoordinatorLayout;
    this.contentLayout = contentLayout;
    this.recyclerViewTimeline = recyclerViewTimeline;
    this.shareIndicatorView = shareIndicatorView;
    this.textViewTag = textViewTag;
    this.toolbar = toolbar;
    this.viewTopGradient = viewTopGradient;
  }

  @Override
  @NonNull
  public ProtectionLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since parent.addView is
   * called on it directly.
   */
  @NonNull
  public static CardTimelineItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root and not parent, which bind can cast; a non-null parent still supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.al_fragment_card_timeline_items, parent, false);
    // Attaching by hand after inflation keeps the layout root as the value passed to bind; with
    // attachToParent false the caller places getRoot() itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout; its root must be a ProtectionLayout, or the
   * cast throws ClassCastException, and every listed id must resolve below it.
   */
  @NonNull
  public static CardTimelineItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by name.
    int id;
    // Lookups run in this order, so when several views are absent only the first one in the
    // sequence is reported: with both app_bar and toolbar gone, the message names app_bar.
    missingId: {
      id = R.id.action_container;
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

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // The included layout is first found as a plain View, then wrapped at once by
      // SingleTextBinding.bind. The field holds that nested binding, not the view.
      id = R.id.debug_image_info_container;
      View debugImageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfoContainer == null) {
        break missingId;
      }
      // Bound immediately, so a failure inside SingleTextBinding.bind surfaces before the
      // remaining ids are checked.
      SingleTextBinding binding_debugImageInfoContainer = SingleTextBinding.bind(debugImageInfoContainer);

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
      AppBarLayout nestedAppbar = ViewBindings.findChildViewById(rootView, id);
      if (nestedAppbar == null) {
        break missingId;
      }

      id = R.id.nested_coordinator_layout;
      NestedCoordinatorLayout nestedCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedCoordinatorLayout == null) {
        break missingId;
      }

      // Taken from the argument with no null check; if the root is another type, this cast throws
      // ClassCastException before the later lookups run.
      ProtectionLayout contentLayout = (ProtectionLayout) rootView;

      id = R.id.recycler_view_timeline;
      RecyclerView recyclerViewTimeline = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimeline == null) {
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

      // Reached only when every lookup succeeded; the root is cast again here for rootView, the
      // same object already held as contentLayout.
      return new CardTimelineItemsBinding((ProtectionLayout) rootView, actionContainer, appBar,
          collapsingToolbar, coordinatorLayout, binding_debugImageInfoContainer, imageViewTop,
          likesFavoritesDivider, likesFavoritesView, nestedAppbar, nestedCoordinatorLayout,
          contentLayout, recyclerViewTimeline, shareIndicatorView, textViewTag, toolbar,
          viewTopGradient);
    }
    // Reached only through a break, with id holding the failed lookup's id; getResourceName turns
    // it into package:id/name form, so an absent image_view_top yields a name ending in
    // id/image_view_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
