/*
 * Binds the views of the invalid-card item layout, R.layout.al_item_invalid_card, into final typed
 * fields. inflate creates the tree detached, optionally adds it to a parent, and calls bind. bind
 * reuses the MaterialCardView root as cardView, looks up five children, and wraps lock_shadow in a
 * nested LockedCardBinding. It then either builds the binding or throws, naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

@SuppressWarnings("all")
public final class InvalidCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayoutContainer;

  @NonNull
  public final SimpleDraweeView thumbnail;

  /**
   * A nested binding for the lock_shadow include, giving direct access to its inner views.
   */
  @NonNull
  public final LockedCardBinding lockShadow;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView type;

  private InvalidCardBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView cardView,
      @NonNull ConstraintLayout constraintLayoutContainer, @NonNull SimpleDraweeView thumbnail,
      @NonNull LockedCardBinding lockShadow, @NonNull TextView label, @NonNull TextView type) {
    this.root = root;
    this.cardView = cardView;
    this.constraintLayoutContainer = constraintLayoutContainer;
    this.thumbnail = thumbnail;
    this.lockShadow = lockShadow;
    this.label = label;
    this.type = type;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static InvalidCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the inflater returns the card root, not parent.
    View root = inflater.inflate(R.layout.al_item_invalid_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      // The root is cast before any ID is assigned. A root of the wrong type throws
      // ClassCastException here instead of producing the missing-ID message.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.constraint_layout_container;
      ConstraintLayout constraintLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainer == null) {
        break missingId;
      }

      id = R.id.img_thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.lock_shadow;
      View lockShadow = ViewBindings.findChildViewById(rootView, id);
      if (lockShadow == null) {
        break missingId;
      }
      // Runs only after the null check, so LockedCardBinding.bind always receives a found view.
      LockedCardBinding binding_lockShadow = LockedCardBinding.bind(lockShadow);

      id = R.id.txt_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new InvalidCardBinding((MaterialCardView) rootView, cardView, constraintLayoutContainer,
          thumbnail, binding_lockShadow, label, type);
    }
    // id holds the ID of whichever of the five lookups first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
