/*
 * Binds the al_fragment_training_category layout, rooted in a CoordinatorLayout. It holds a
 * TitleDetailsAppBarLayout, a collapsing toolbar with title and details texts, a
 * ShimmerFrameLayout, a SwipeRefreshLayout and the trainings RecyclerView. inflate builds the tree
 * and forwards its root to bind. bind looks up the nine required children in order and either
 * constructs the instance or throws naming the first one that is missing. There is no overload
 * without a parent here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.custom.TitleDetailsAppBarLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;

public final class TrainingCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it was given, so that view must be a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The lookup result is cast to TitleDetailsAppBarLayout on assignment, so a view of another
   * class under appbar_layout throws ClassCastException.
   */
  @NonNull
  public final TitleDetailsAppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout detailsLinearLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDetails;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RecyclerView trainingsList;

  private TrainingCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TitleDetailsAppBarLayout appbarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull LinearLayout detailsLinearLayout, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarDetails, @NonNull TextView toolbarTitle,
      @NonNull RecyclerView trainingsList) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.detailsLinearLayout = detailsLinearLayout;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarDetails = toolbarDetails;
    this.toolbarTitle = toolbarTitle;
    this.trainingsList = trainingsList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only provides layout parameters, and addView
    // below attaches on request.
    View root = inflater.inflate(R.layout.al_fragment_training_category, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingCategoryBinding bind(@NonNull View rootView) {
    // Records which id is being looked up so the failure message can name it.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      TitleDetailsAppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.details_linear_layout;
      LinearLayout detailsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLinearLayout == null) {
        break missingId;
      }

      // Unlike the other ids, this one is camel-cased; it matches the field name exactly.
      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_details;
      TextView toolbarDetails = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDetails == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The id trainings is stored as trainingsList.
      id = R.id.trainings;
      RecyclerView trainingsList = ViewBindings.findChildViewById(rootView, id);
      if (trainingsList == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has passed.
      return new TrainingCategoryBinding((CoordinatorLayout) rootView, appbarLayout,
          collapsingToolbarLayout, detailsLinearLayout, shimmerFrameLayout, swipeRefresh, toolbar,
          toolbarDetails, toolbarTitle, trainingsList);
    }
    // For example, a missing swipe_refresh leaves its id here, and the message ends with a
    // resource name containing id/swipe_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
