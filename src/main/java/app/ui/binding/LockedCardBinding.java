/*
 * Wraps an existing locked card view, finding its title text and logo image by id. Unlike the
 * other bindings shown here it offers no inflate method, so callers must pass a view already built
 * from the matching layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LockedCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found under the id card_locked_title_tv, which differs from the field name.
   */
  @NonNull
  public final TextView cardLockedTitle;

  @NonNull
  public final AppCompatImageView logo;

  private LockedCardBinding(@NonNull ConstraintLayout root, @NonNull TextView cardLockedTitle,
      @NonNull AppCompatImageView logo) {
    this.root = root;
    this.cardLockedTitle = cardLockedTitle;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Checks the title first, so a view lacking both children reports card_locked_title_tv.
   */
  @NonNull
  public static LockedCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_locked_title_tv;
      TextView cardLockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardLockedTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here, after
      // both lookups passed.
      return new LockedCardBinding((ConstraintLayout) rootView, cardLockedTitle, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
