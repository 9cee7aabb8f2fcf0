/*
 * Gives typed access to the icon, its frame and the title of
 * R.layout.al_item_trajectory_completed_header. inflate creates the tree without the inflater
 * attaching it, attaches it by hand on request, and passes the root to bind. bind requires each id
 * in order and otherwise throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrajectoryCompletedHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  public final FrameLayout iconLayout;

  public final TextView title;

  private TrajectoryCompletedHeaderBinding(ConstraintLayout rootView,
      ImageView icon, FrameLayout iconLayout, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TrajectoryCompletedHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here while still giving parent lets the root take parent's layout params yet
    // keeps the return value the root, not parent.
    View root = inflater.inflate(R.layout.al_item_trajectory_completed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks icon, icon_layout, then title; the root is cast to ConstraintLayout only after all
   * three are found.
   */
  public static TrajectoryCompletedHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TrajectoryCompletedHeaderBinding((ConstraintLayout) rootView, icon, iconLayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
