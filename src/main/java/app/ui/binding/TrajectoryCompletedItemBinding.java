/*
 * Binds a completed-trajectory item card with a MaterialCardView root. inflate builds the layout
 * and hands it to bind. bind finds two ImageViews, a Fresco SimpleDraweeView and a title TextView
 * by id, and stores them in final fields. Any missing child makes bind throw with the resource
 * name of its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

/**
 * Привязка представлений к разметке {@link R.layout#al_item_trajectory_completed}.
 */
public final class TrajectoryCompletedItemBinding implements ViewBinding {
  @NonNull private final MaterialCardView rootView;

  @NonNull public final ImageView completedIcon;

  @NonNull public final ImageView completedOverlayBackground;

  @NonNull public final SimpleDraweeView image;

  @NonNull public final TextView title;

  private TrajectoryCompletedItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView completedIcon, @NonNull ImageView completedOverlayBackground,
      @NonNull SimpleDraweeView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.completedIcon = completedIcon;
    this.completedOverlayBackground = completedOverlayBackground;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryCompletedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean root) {
    // With attachToRoot false, the card itself is returned, and the parent, if given, only
    // supplies layout params.
    View view = inflater.inflate(R.layout.al_item_trajectory_completed, parent, false);
    // parent must be non-null when root is true, because addView is called on it.
    if (root) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TrajectoryCompletedItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the first child that was not found,
    // in this order: completed_icon, completed_overlay_background, image, title.
    missingId: {
      id = R.id.completed_icon;
      ImageView completedIcon = ViewBindings.findChildViewById(rootView, id);
      if (completedIcon == null) {
        break missingId;
      }

      id = R.id.completed_overlay_background;
      ImageView completedOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (completedOverlayBackground == null) {
        break missingId;
      }

      id = R.id.image;
      // The image view must be a SimpleDraweeView; a plain view with id image fails this
      // assignment with ClassCastException.
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a non-card root fails here
      // with ClassCastException.
      return new TrajectoryCompletedItemBinding((MaterialCardView) rootView, completedIcon,
          completedOverlayBackground, image, title);
    }
    // The id from the failed lookup is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
