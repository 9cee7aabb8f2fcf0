/*
 * Binds a feed card whose root is a MaterialCardView. The card holds a guideline, an image, a
 * title and an included lock overlay, and the overlay gets its own nested binding. inflate builds
 * the layout and calls bind, which stops at the first absent ID and throws an error naming it. The
 * nested bind therefore runs only after guideline and image were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class InvalidPinnedCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SimpleDraweeView image;

  /**
   * Nested binding for the included lock layout; its children are reached through it, not through
   * this class.
   */
  @NonNull
  public final LockedCardBinding lockShadow;

  @NonNull
  public final AppCompatTextView title;

  private InvalidPinnedCardBinding(@NonNull MaterialCardView rootView, @NonNull Guideline guideline,
      @NonNull SimpleDraweeView image, @NonNull LockedCardBinding lockShadow,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.image = image;
    this.lockShadow = lockShadow;
    this.title = title;
  }

  /**
   * Returns the card root typed as MaterialCardView, a type the cast in bind guarantees.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InvalidPinnedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_feed_pinned_card_invalid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidPinnedCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lock_shadow;
      // Fetched as a plain View, since only the nested binding needs its concrete type.
      View lockShadow = ViewBindings.findChildViewById(rootView, id);
      if (lockShadow == null) {
        break missingId;
      }
      // Runs the nested binding's bind before the title lookup, so anything it throws comes ahead
      // of a missing-title error.
      LockedCardBinding binding_lockShadow = LockedCardBinding.bind(lockShadow);

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to MaterialCardView; a root of another class throws ClassCastException here
      // even when every child was found.
      return new InvalidPinnedCardBinding((MaterialCardView) rootView, guideline, image,
          binding_lockShadow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
