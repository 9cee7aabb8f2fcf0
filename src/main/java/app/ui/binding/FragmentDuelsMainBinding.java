/*
 * Binds the duels main fragment layout, whose CoordinatorLayout root holds a collapsing app bar,
 * image and text views, a swipe-refresh container with a RecyclerView, and an empty-state view.
 * inflate creates the tree and passes it to bind. bind resolves eighteen ids one after another and
 * builds the binding only if all of them are present; otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id. The fields are final, so a caller needing a
 * different tree must bind again.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblezo.delivery.common.widgets.EmptyView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDuelsMainBinding implements ViewBinding {
  /**
   * Root of the tree and the only CoordinatorLayout root among these bindings; getRoot returns
   * this type, so callers get coordinator methods without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout collapsingContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final EmptyView emptyView;

  /**
   * A Guideline only positions other ConstraintLayout children and draws nothing, yet it is still
   * a required id, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivDuelsActive;

  @NonNull
  public final AppCompatImageView ivDuelsActiveLogo;

  @NonNull
  public final AppCompatImageView ivDuelsStats;

  @NonNull
  public final AppCompatImageView ivDuelsStatsLogo;

  /**
   * This class sets no adapter on the list; callers attach one after binding.
   */
  @NonNull
  public final RecyclerView rvDuels;

  /**
   * Exposed so callers can drive the refresh indicator; this class registers no listener on it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvChooseDuel;

  @NonNull
  public final TextView tvDuelsActive;

  @NonNull
  public final TextView tvDuelsStats;

  @NonNull
  public final TextView tvTotalDuelsActive;

  @NonNull
  public final TextView tvTotalDuelsActiveCount;

  @NonNull
  public final TextView tvTotalDuelsStats;

  @NonNull
  public final TextView tvTotalDuelsStatsCount;

  private FragmentDuelsMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout collapsingContent,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull EmptyView emptyView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView ivDuelsActive,
      @NonNull AppCompatImageView ivDuelsActiveLogo, @NonNull AppCompatImageView ivDuelsStats,
      @NonNull AppCompatImageView ivDuelsStatsLogo, @NonNull RecyclerView rvDuels,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvChooseDuel,
      @NonNull TextView tvDuelsActive, @NonNull TextView tvDuelsStats,
      @NonNull TextView tvTotalDuelsActive, @NonNull TextView tvTotalDuelsActiveCount,
      @NonNull TextView tvTotalDuelsStats, @NonNull TextView tvTotalDuelsStatsCount) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingContent = collapsingContent;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.emptyView = emptyView;
    this.guideline = guideline;
    this.ivDuelsActive = ivDuelsActive;
    this.ivDuelsActiveLogo = ivDuelsActiveLogo;
    this.ivDuelsStats = ivDuelsStats;
    this.ivDuelsStatsLogo = ivDuelsStatsLogo;
    this.rvDuels = rvDuels;
    this.swipeRefresh = swipeRefresh;
    this.tvChooseDuel = tvChooseDuel;
    this.tvDuelsActive = tvDuelsActive;
    this.tvDuelsStats = tvDuelsStats;
    this.tvTotalDuelsActive = tvTotalDuelsActive;
    this.tvTotalDuelsActiveCount = tvTotalDuelsActiveCount;
    this.tvTotalDuelsStats = tvTotalDuelsStats;
    this.tvTotalDuelsStatsCount = tvTotalDuelsStatsCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentDuelsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is handled separately on the next lines.
    View root = inflater.inflate(R.layout.al_fragment_duels_main, parent, false);
    // Attaching comes before bind, so a failed lookup throws after the root is already in parent;
    // a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuelsMainBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after a break, it names the view that was
    // missing.
    int id;
    // Order decides what is reported: if only tvTotalDuelsStatsCount, the last of the eighteen, is
    // missing, seventeen lookups succeed and the message then names tvTotalDuelsStatsCount; if an
    // earlier id is also missing, only that earlier one is reported.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_content;
      // The cast throws ClassCastException if the view under this id is some other type; only a
      // missing view leads to the missing-view message.
      ConstraintLayout collapsingContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingContent == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Looked up like any visible view, so a null result aborts the whole bind.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivDuelsActive;
      AppCompatImageView ivDuelsActive = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDuelsActive == null) {
        break missingId;
      }

      id = R.id.ivDuelsActiveLogo;
      AppCompatImageView ivDuelsActiveLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDuelsActiveLogo == null) {
        break missingId;
      }

      id = R.id.ivDuelsStats;
      AppCompatImageView ivDuelsStats = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDuelsStats == null) {
        break missingId;
      }

      id = R.id.ivDuelsStatsLogo;
      AppCompatImageView ivDuelsStatsLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDuelsStatsLogo == null) {
        break missingId;
      }

      id = R.id.rvDuels;
      RecyclerView rvDuels = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDuels == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // Found like the others; bind does not check that rvDuels sits inside it, only that both ids
      // exist.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvChooseDuel;
      TextView tvChooseDuel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDuel == null) {
        break missingId;
      }

      id = R.id.tvDuelsActive;
      TextView tvDuelsActive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuelsActive == null) {
        break missingId;
      }

      id = R.id.tvDuelsStats;
      TextView tvDuelsStats = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuelsStats == null) {
        break missingId;
      }

      id = R.id.tvTotalDuelsActive;
      TextView tvTotalDuelsActive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuelsActive == null) {
        break missingId;
      }

      id = R.id.tvTotalDuelsActiveCount;
      TextView tvTotalDuelsActiveCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuelsActiveCount == null) {
        break missingId;
      }

      id = R.id.tvTotalDuelsStats;
      TextView tvTotalDuelsStats = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuelsStats == null) {
        break missingId;
      }

      id = R.id.tvTotalDuelsStatsCount;
      TextView tvTotalDuelsStatsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuelsStatsCount == null) {
        break missingId;
      }

      // Constructed only when all eighteen lookups are non-null; the root cast to
      // CoordinatorLayout throws ClassCastException for any other root type.
      return new FragmentDuelsMainBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingContent, collapsingToolbarLayout, emptyView, guideline, ivDuelsActive,
          ivDuelsActiveLogo, ivDuelsStats, ivDuelsStatsLogo, rvDuels, swipeRefresh, tvChooseDuel,
          tvDuelsActive, tvDuelsStats, tvTotalDuelsActive, tvTotalDuelsActiveCount,
          tvTotalDuelsStats, tvTotalDuelsStatsCount);
    }
    // Maps the failing numeric id back to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
