/*
 * Binds the al_item_trajectory_fallback layout, a MaterialCardView root holding a Fresco
 * SimpleDraweeView with id image and a TextView with id title. inflate creates the card and passes
 * it to bind. bind checks image, then title, and returns the wrapper only when both are found;
 * otherwise it throws with the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class TrajectoryFallbackBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView title;

  private TrajectoryFallbackBinding(@NonNull MaterialCardView rootView,
      @NonNull SimpleDraweeView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryFallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned binding wraps the card itself; attachment,
    // if asked for, happens below.
    View root = inflater.inflate(R.layout.al_item_trajectory_fallback, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryFallbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a MaterialCardView.
      return new TrajectoryFallbackBinding((MaterialCardView) rootView, image, title);
    }
    // If both views are missing, image is checked first, so the message names image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
