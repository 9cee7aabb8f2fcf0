/*
 * Holds typed references to the views of al_fragment_duels_active: a ConstraintLayout root, an
 * empty view, an included loading layout, a RecyclerView and a SwipeRefreshLayout. inflate builds
 * the view tree and hands its root to bind. bind looks up each child by id in field order and
 * throws on the first one that is missing, so every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.oblezo.delivery.common.widgets.EmptyView;

import ru.oblezo.skillcup.R;

/**
 * Typed references to the id'd views of al_fragment_duels_active, written in the style of the generated bindings
 * beside it (its caller names it and no class of that name was in the tree).
 */
public final class DuelsActiveFragmentBinding implements ViewBinding {
  /**
   * Private, so the layout root is reached only through getRoot; its type is ConstraintLayout
   * because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final RecyclerView rvActiveDuels;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private DuelsActiveFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView, @NonNull LoadingViewBinding loadingView, @NonNull RecyclerView rvActiveDuels, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.rvActiveDuels = rvActiveDuels;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuelsActiveFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the new root itself, while parent still shapes its
    // layout params. Adding the root afterwards covers attachToParent true, and in that case a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.al_fragment_duels_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuelsActiveFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingViewView = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewView == null) {
        break missingId;
      }
      // The included layout is found as a plain View and wrapped in its own binding, so the field
      // exposes that layout's views instead of a bare root.
      LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);

      id = R.id.rv_active_duels;
      RecyclerView rvActiveDuels = ViewBindings.findChildViewById(rootView, id);
      if (rvActiveDuels == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new DuelsActiveFragmentBinding((ConstraintLayout) rootView, emptyView, loadingView, rvActiveDuels, swipeRefreshLayout);
    }
    // id still holds the id tried last, so the message names the first missing view. For example,
    // if empty_view and loading_view are found but rv_active_duels is not, the message gives the
    // resource name of rv_active_duels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
