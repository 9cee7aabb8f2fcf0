/*
 * Binds the al_item_trajectory_lesson layout: an image, a title and an estimation-time text, plus
 * two overlay sets, completed and locked. Each set is made of a ConstraintLayout Group, a
 * background ImageView and an icon, and the locked set also has a text. inflate builds the tree
 * and delegates to bind, which resolves ten ids in order. bind either returns a fully populated
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class ItemTrajectoryLessonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView completedIcon;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references in one call. Which
   * views those are is set in the layout, not here.
   */
  @NonNull
  public final Group completedOverlay;

  @NonNull
  public final ImageView completedOverlayBackground;

  @NonNull
  public final TextView estimationTime;

  /**
   * Fresco drawee view, looked up under R.id.image.
   */
  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ImageView lockedIcon;

  /**
   * The locked set mirrors the completed set with an extra text view; both Groups are required, so
   * dropping either overlay from the layout breaks bind.
   */
  @NonNull
  public final Group lockedOverlay;

  @NonNull
  public final ImageView lockedOverlayBackground;

  @NonNull
  public final TextView lockedText;

  @NonNull
  public final TextView title;

  /**
   * Private, so it is reached only through bind after every lookup has returned non-null.
   */
  private ItemTrajectoryLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView completedIcon, @NonNull Group completedOverlay,
      @NonNull ImageView completedOverlayBackground, @NonNull TextView estimationTime,
      @NonNull SimpleDraweeView image, @NonNull ImageView lockedIcon,
      @NonNull Group lockedOverlay, @NonNull ImageView lockedOverlayBackground,
      @NonNull TextView lockedText, @NonNull TextView title) {
    this.rootView = rootView;
    this.completedIcon = completedIcon;
    this.completedOverlay = completedOverlay;
    this.completedOverlayBackground = completedOverlayBackground;
    this.estimationTime = estimationTime;
    this.image = image;
    this.lockedIcon = lockedIcon;
    this.lockedOverlay = lockedOverlay;
    this.lockedOverlayBackground = lockedOverlayBackground;
    this.lockedText = lockedText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrajectoryLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the result is the item root; addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.al_item_trajectory_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrajectoryLessonBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup; a failed lookup breaks out of the block with id still
    // naming that view.
    int id;
    missingId: {
      id = R.id.completed_icon;
      ImageView completedIcon = ViewBindings.findChildViewById(rootView, id);
      if (completedIcon == null) {
        break missingId;
      }

      id = R.id.completed_overlay;
      Group completedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (completedOverlay == null) {
        break missingId;
      }

      id = R.id.completed_overlay_background;
      ImageView completedOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (completedOverlayBackground == null) {
        break missingId;
      }

      id = R.id.estimation_time;
      TextView estimationTime = ViewBindings.findChildViewById(rootView, id);
      if (estimationTime == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.locked_icon;
      ImageView lockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockedIcon == null) {
        break missingId;
      }

      id = R.id.locked_overlay;
      // Found by id like any other view. A Group draws nothing itself, but if it is missing, bind
      // still fails.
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

      // The root is cast last, after all ten lookups pass; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ItemTrajectoryLessonBinding((ConstraintLayout) rootView, completedIcon,
          completedOverlay, completedOverlayBackground, estimationTime, image, lockedIcon,
          lockedOverlay, lockedOverlayBackground, lockedText, title);
    }
    // Example: if locked_text is missing, the eight lookups before it succeed, title is never
    // checked, and the message ends in id/locked_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
