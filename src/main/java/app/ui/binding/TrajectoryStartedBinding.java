/*
 * Holds typed references to the views of the started-trajectory card layout,
 * R.layout.al_item_trajectory_started, which is rooted in a MaterialCardView. inflate builds the
 * layout detached, optionally adds it to a parent, and passes the root to bind. bind resolves ten
 * child views in a fixed order, including two ConstraintLayout helpers. It then either constructs
 * the binding or throws with the name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.oblezo.skillcup.R;

@SuppressWarnings("all")
public final class TrajectoryStartedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView lessonsCount;

  @NonNull
  public final ImageView lockedIcon;

  /**
   * A ConstraintLayout Group, bound like a view. Its visibility is applied to the views it
   * references in the layout; the group draws nothing itself.
   */
  @NonNull
  public final Group lockedOverlay;

  @NonNull
  public final ImageView lockedOverlayBackground;

  @NonNull
  public final TextView lockedText;

  @NonNull
  public final LinearProgressIndicator progress;

  /**
   * Because this is a required lookup, removing statsBarrier from the layout makes bind throw,
   * even though the barrier draws nothing.
   */
  @NonNull
  public final Barrier statsBarrier;

  @NonNull
  public final TextView title;

  private TrajectoryStartedBinding(@NonNull MaterialCardView root, @NonNull TextView dueDate,
      @NonNull SimpleDraweeView image, @NonNull TextView lessonsCount, @NonNull ImageView lockedIcon,
      @NonNull Group lockedOverlay, @NonNull ImageView lockedOverlayBackground,
      @NonNull TextView lockedText, @NonNull LinearProgressIndicator progress,
      @NonNull Barrier statsBarrier, @NonNull TextView title) {
    this.root = root;
    this.dueDate = dueDate;
    this.image = image;
    this.lessonsCount = lessonsCount;
    this.lockedIcon = lockedIcon;
    this.lockedOverlay = lockedOverlay;
    this.lockedOverlayBackground = lockedOverlayBackground;
    this.lockedText = lockedText;
    this.progress = progress;
    this.statsBarrier = statsBarrier;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static TrajectoryStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater layout params, while false keeps the returned view the card root.
    View root = inflater.inflate(R.layout.al_item_trajectory_started, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryStartedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.due_date;
      // Each lookup sets id first, so a null result leaves that ID for the message below.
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

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.statsBarrier;
      Barrier statsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (statsBarrier == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed; a root of another type throws
      // ClassCastException here.
      return new TrajectoryStartedBinding((MaterialCardView) rootView, dueDate, image, lessonsCount,
          lockedIcon, lockedOverlay, lockedOverlayBackground, lockedText, progress, statsBarrier,
          title);
    }
    // getResourceName maps the numeric ID back to a name such as package:id/locked_text for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
