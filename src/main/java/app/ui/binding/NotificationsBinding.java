/*
 * Binds the al_fragment_notifications layout, whose root is a SwipeRefreshLayout holding an
 * EmptyView and a RecyclerView. inflate builds the layout and passes its root to bind. bind finds
 * the two children by id and throws, naming the id, if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.EmptyView;

import ru.oblezo.skillcup.R;

/**
 * A view binding class for the layout resource <i>al_fragment_notifications</i>.
 */
public final class NotificationsBinding implements ViewBinding {
  private final SwipeRefreshLayout rootView;

  public final EmptyView emptyView;

  public final RecyclerView recyclerView;

  /**
   * Public alias of rootView; both fields point to the same root SwipeRefreshLayout.
   */
  public final SwipeRefreshLayout refreshLayout;

  private NotificationsBinding(SwipeRefreshLayout rootView, EmptyView emptyView,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static NotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationsBinding bind(View rootView) {
    int viewId;
    missingId:
    {
      // empty_view is checked first, so when both children are missing the message names
      // empty_view.
      viewId = R.id.empty_view;
      EmptyView emptyView = ((EmptyView) ViewBindings.findChildViewById(rootView, viewId));
      if (emptyView == null) {
        break missingId;
      }
      // The id recycler_view_notifications differs from the field name recyclerView; renaming the
      // id in the layout means changing this lookup.
      viewId = R.id.recycler_view_notifications;
      RecyclerView recyclerView = ((RecyclerView) ViewBindings.findChildViewById(rootView, viewId));
      if (recyclerView == null) {
        break missingId;
      }
      // The root view itself is the refresh layout.
      SwipeRefreshLayout refreshLayout = ((SwipeRefreshLayout) rootView);

      // The root is passed twice, once as rootView and once as refreshLayout.
      return new NotificationsBinding((SwipeRefreshLayout) rootView, emptyView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
