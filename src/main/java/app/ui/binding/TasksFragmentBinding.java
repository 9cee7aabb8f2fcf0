/*
 * Holds the views of al_fragment_tasks under a FrameLayout root: an empty view, an included
 * no-connection layout wrapped in ImageTextBinding, a RecyclerView and a SwipeRefreshLayout.
 * inflate creates the tree and passes its root to bind. bind resolves the children in field order
 * and stops at the first missing one with a NullPointerException naming its id, so no field of a
 * returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.EmptyView;

import ru.oblezo.skillcup.R;

/**
 * The views of R.layout.al_fragment_tasks that TasksFragment binds: the task list under its
 * pull-to-refresh, the empty view and the no-connection banner (the included image_text layout).
 */
public final class TasksFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Exposes the included layout through its own binding type rather than as a View, so its inner
   * views are reached through this field.
   */
  @NonNull
  public final ImageTextBinding noConnectionView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private TasksFragmentBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull ImageTextBinding noConnectionView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.noConnectionView = noConnectionView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TasksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasksFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.no_connection_view;
      View noConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionView == null) {
        break missingId;
      }
      // The included layout's root carries no_connection_view, so it is found here as a plain
      // View. It is wrapped in its binding before recycler_view is looked up.
      ImageTextBinding binding_noConnectionView = ImageTextBinding.bind(noConnectionView);
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }
      return new TasksFragmentBinding((FrameLayout) rootView, emptyView, binding_noConnectionView,
          recyclerView, swipeRefreshLayout);
    }
    // This is reached only through a break, and id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
