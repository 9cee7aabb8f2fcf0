/*
 * Holds typed references to the views of the al_fragment_trajectories layout: a CoordinatorLayout
 * with an app bar, a swipe-to-refresh area with two RecyclerViews, and an empty-state block.
 * inflate builds the tree and hands it to bind. bind checks thirteen ids in a fixed order and
 * throws on the first one missing. When all are present, it passes them with the cast root to the
 * private constructor, and callers read views through the final fields and attach getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is set once in the private constructor and never reassigned.
 */
public final class TrajectoriesBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  /**
   * Named collapsingToolbar but bound from R.id.collapsing_toolbar_layout.
   */
  public final CollapsingToolbarLayout collapsingToolbar;

  public final ConstraintLayout content;

  /**
   * Here the empty state is a real ConstraintLayout container, so a visibility change on it also
   * applies to its children.
   */
  public final ConstraintLayout emptyView;

  public final Button emptyViewButton;

  /**
   * Guidelines draw nothing; moving one shifts the views constrained to it.
   */
  public final Guideline emptyViewContentEnd;

  public final Guideline emptyViewContentStart;

  public final AppCompatImageView emptyViewLogo;

  public final TextView emptyViewSubtitle;

  public final TextView emptyViewTitle;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * trajectoriesList and trajectoriesSortOrdersList are distinct ids. Each RecyclerView needs its
   * own adapter and layout manager before it shows any rows.
   */
  public final RecyclerView trajectoriesList;

  public final RecyclerView trajectoriesSortOrdersList;

  /**
   * Private so that instances come only through bind, after every lookup has returned non-null.
   */
  private TrajectoriesBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout emptyView, @NonNull Button emptyViewButton,
      @NonNull Guideline emptyViewContentEnd, @NonNull Guideline emptyViewContentStart,
      @NonNull AppCompatImageView emptyViewLogo, @NonNull TextView emptyViewSubtitle,
      @NonNull TextView emptyViewTitle, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView trajectoriesList, @NonNull RecyclerView trajectoriesSortOrdersList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.emptyView = emptyView;
    this.emptyViewButton = emptyViewButton;
    this.emptyViewContentEnd = emptyViewContentEnd;
    this.emptyViewContentStart = emptyViewContentStart;
    this.emptyViewLogo = emptyViewLogo;
    this.emptyViewSubtitle = emptyViewSubtitle;
    this.emptyViewTitle = emptyViewTitle;
    this.swipeRefresh = swipeRefresh;
    this.trajectoriesList = trajectoriesList;
    this.trajectoriesSortOrdersList = trajectoriesSortOrdersList;
  }

  /**
   * Returns the same CoordinatorLayout that bind received, so attaching it shows every view held
   * in the fields.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. Inflating
   * without attaching lets bind receive the layout root while parent still supplies layout params.
   */
  @NonNull
  public static TrajectoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_trajectories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException if rootView is not a CoordinatorLayout, and with
   * NullPointerException naming the first missing id.
   */
  @NonNull
  public static TrajectoriesBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    // Lookups stop at the first miss, so only one missing id is ever reported, even when several
    // are absent.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_button;
      Button emptyViewButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewButton == null) {
        break missingId;
      }

      id = R.id.empty_view_content_end;
      Guideline emptyViewContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContentEnd == null) {
        break missingId;
      }

      id = R.id.empty_view_content_start;
      Guideline emptyViewContentStart = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContentStart == null) {
        break missingId;
      }

      id = R.id.empty_view_logo;
      AppCompatImageView emptyViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLogo == null) {
        break missingId;
      }

      id = R.id.empty_view_subtitle;
      TextView emptyViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      TextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.trajectories_list;
      RecyclerView trajectoriesList = ViewBindings.findChildViewById(rootView, id);
      if (trajectoriesList == null) {
        break missingId;
      }

      id = R.id.trajectories_sort_orders_list;
      RecyclerView trajectoriesSortOrdersList = ViewBindings.findChildViewById(rootView, id);
      if (trajectoriesSortOrdersList == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so the constructor never receives a null
      // view.
      return new TrajectoriesBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          content, emptyView, emptyViewButton, emptyViewContentEnd, emptyViewContentStart,
          emptyViewLogo, emptyViewSubtitle, emptyViewTitle, swipeRefresh, trajectoriesList,
          trajectoriesSortOrdersList);
    }
    // For example, if trajectories_sort_orders_list is the only missing id, the first twelve
    // lookups succeed, id holds that last id at the break, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
