/*
 * Binds al_fragment_training_item_cards, a CoordinatorLayout root holding an app bar, a toolbar, a
 * swipe-refresh container, a cards RecyclerView, a main content ConstraintLayout and a DashedView
 * background. inflate builds the tree, and bind resolves the six named children. It returns the
 * binding only when each is present and otherwise throws NullPointerException with the first
 * missing resource name. The root is stored twice, as rootView and as coordinator.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblezo.delivery.screens.training.DashedView;
import com.google.android.material.appbar.AppBarLayout;

import ru.oblezo.skillcup.R;

public final class TrainingItemCardsBinding implements androidx.viewbinding.ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final RecyclerView cards;

  /**
   * Same object as getRoot(); no child lookup stands behind it.
   */
  public final CoordinatorLayout coordinator;

  public final ConstraintLayout mainContent;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  public final DashedView dashedBackground;

  private TrainingItemCardsBinding(CoordinatorLayout rootView,
      AppBarLayout appBar, RecyclerView cards,
      CoordinatorLayout coordinator, ConstraintLayout mainContent,
      SwipeRefreshLayout swipeRefresh, Toolbar toolbar,
      DashedView dashedBackground) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cards = cards;
    this.coordinator = coordinator;
    this.mainContent = mainContent;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.dashedBackground = dashedBackground;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static TrainingItemCardsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is added below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_training_item_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrainingItemCardsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cards;
      RecyclerView cards = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      // The root is cast partway through the sequence and never fails the missing-id check. id
      // still holds R.id.cards here, which is harmless because it is reassigned before the next
      // possible break.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.main_content;
      ConstraintLayout mainContent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vDashedBg;
      // A view under vDashedBg that is not a DashedView fails this cast with ClassCastException,
      // not with the missing-view error.
      DashedView dashedBackground = (DashedView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dashedBackground == null) {
        break missingId;
      }

      // Argument order must match the constructor: coordinator is the cast root, and the rest are
      // the looked-up children.
      return new TrainingItemCardsBinding((CoordinatorLayout) rootView, appBar, cards, coordinator,
          mainContent, swipeRefresh, toolbar, dashedBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
