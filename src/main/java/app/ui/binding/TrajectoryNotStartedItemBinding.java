/*
 * Holds the views of an item card built from al_item_trajectory_not_started: title, due date,
 * lesson count, a Fresco image, and a lock overlay made of an icon, a background, a text and a
 * Group. inflate builds the layout and calls bind, which checks all eight children and throws on
 * the first absent one. Only then is the MaterialCardView root cast and the binding built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class TrajectoryNotStartedItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final TextView dueDate;

  public final SimpleDraweeView image;

  public final TextView lessonsCount;

  public final ImageView lockedIcon;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * one call on it can show or hide several views at once; which views it covers is set in the
   * layout, not here.
   */
  public final Group lockedOverlay;

  public final ImageView lockedOverlayBackground;

  public final TextView lockedText;

  public final TextView title;

  private TrajectoryNotStartedItemBinding(MaterialCardView rootView,
      TextView dueDate, SimpleDraweeView image, TextView lessonsCount,
      ImageView lockedIcon, Group lockedOverlay,
      ImageView lockedOverlayBackground, TextView lockedText,
      TextView title) {
    this.rootView = rootView;
    this.dueDate = dueDate;
    this.image = image;
    this.lessonsCount = lessonsCount;
    this.lockedIcon = lockedIcon;
    this.lockedOverlay = lockedOverlay;
    this.lockedOverlayBackground = lockedOverlayBackground;
    this.lockedText = lockedText;
    this.title = title;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static TrajectoryNotStartedItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used for the root's layout params only; a true attachToParent with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.al_item_trajectory_not_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrajectoryNotStartedItemBinding bind(View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so when break missingId exits the block, id
      // is the id of the view that came back null.
      id = R.id.due_date;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lessons_count;
      TextView lessonsCount = ViewBindings.findChildViewById(rootView, id);
      if (lessonsCount == null) {
        break missingId;
      }

      id = R.id.locked_icon;
      ImageView lockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockedIcon == null) {
        break missingId;
      }

      id = R.id.locked_overlay;
      // The generic lookup casts to Group at this assignment; a view of another class with id
      // locked_overlay throws ClassCastException instead of being reported as missing.
      Group lockedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lockedOverlay == null) {
        break missingId;
      }

      id = R.id.locked_overlay_background;
      ImageView lockedOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (lockedOverlayBackground == null) {
        break missingId;
      }

      id = R.id.locked_text;
      TextView lockedText = ViewBindings.findChildViewById(rootView, id);
      if (lockedText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after all eight checks, so a wrong root type
      // surfaces only when every child is present.
      return new TrajectoryNotStartedItemBinding((MaterialCardView) rootView, dueDate, image,
          lessonsCount, lockedIcon, lockedOverlay, lockedOverlayBackground, lockedText, title);
    }
    // If lessons_count and title are both absent, lessons_count is checked first, so the message
    // names "package:id/lessons_count" and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
