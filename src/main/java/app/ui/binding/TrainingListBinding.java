/*
 * Binds the training list screen from al_fragment_training_list, a CoordinatorLayout root with a
 * collapsing app bar, a swipe-refresh area, a categories list and a section for unfinished items.
 * inflate builds the tree and bind looks up twelve children by id in a fixed order. The instance
 * is built only when all of them exist; otherwise bind throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.EmptyView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;

public final class TrainingListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView count;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Looked up by the id ivArrow, but the field name drops the prefix, so searching the code for
   * the id will not find this field.
   */
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final TextView label;

  /**
   * categoriesList and unfinishedList come from list_categories and list_unfinished; the field
   * names reverse the word order of the ids.
   */
  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final RecyclerView unfinishedList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ConstraintLayout unfinishedContainer;

  /**
   * unfinishedDivider and unfinishedView are typed as plain View, so any widget carrying those ids
   * passes the check.
   */
  @NonNull
  public final View unfinishedDivider;

  @NonNull
  public final View unfinishedView;

  private TrainingListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView count,
      @NonNull EmptyView emptyView, @NonNull AppCompatImageView arrow, @NonNull TextView label,
      @NonNull RecyclerView categoriesList, @NonNull RecyclerView unfinishedList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ConstraintLayout unfinishedContainer,
      @NonNull View unfinishedDivider, @NonNull View unfinishedView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.count = count;
    this.emptyView = emptyView;
    this.arrow = arrow;
    this.label = label;
    this.categoriesList = categoriesList;
    this.unfinishedList = unfinishedList;
    this.swipeRefresh = swipeRefresh;
    this.unfinishedContainer = unfinishedContainer;
    this.unfinishedDivider = unfinishedDivider;
    this.unfinishedView = unfinishedView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never passed to the inflater. With attachToParent true the root is added by
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.al_fragment_training_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainingListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup runs findViewById over every child subtree of the root, so nested views are
    // found directly without first binding their parents.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.list_categories;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.list_unfinished;
      RecyclerView unfinishedList = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedList == null) {
        break missingId;
      }

      // swipe_refresh is found here as a descendant, unlike FavoritesBinding, which casts its
      // root. Because it comes after list_unfinished, a missing refresh layout is reported only if
      // both lists exist.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.unfinished_container;
      ConstraintLayout unfinishedContainer = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedContainer == null) {
        break missingId;
      }

      id = R.id.unfinished_divider;
      View unfinishedDivider = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedDivider == null) {
        break missingId;
      }

      id = R.id.unfinished_view;
      View unfinishedView = ViewBindings.findChildViewById(rootView, id);
      if (unfinishedView == null) {
        break missingId;
      }

      // The root cast comes last, after all twelve lookups, so a missing id is reported before a
      // wrong root type raises ClassCastException.
      return new TrainingListBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, count,
          emptyView, arrow, label, categoriesList, unfinishedList, swipeRefresh,
          unfinishedContainer, unfinishedDivider, unfinishedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
