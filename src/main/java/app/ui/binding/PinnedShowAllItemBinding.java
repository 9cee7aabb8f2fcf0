/*
 * Binds a feed item shown as a MaterialCardView, holding an icon image and a title text. inflate
 * builds the card from its layout and bind finds both children by id, returning the binding or
 * throwing with the name of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinnedShowAllItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  /**
   * Found under the id ic_button, not icon; look for that id in the layout when changing this
   * field.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  private PinnedShowAllItemBinding(@NonNull MaterialCardView root,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title) {
    this.root = root;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static PinnedShowAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the card itself rather than parent, while parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.al_item_feed_pinned_show_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedShowAllItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The icon is checked before the title, so a card missing both reports ic_button.
    missingId: {
      id = R.id.ic_button;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of another class fails this cast with ClassCastException after both lookups
      // succeeded.
      return new PinnedShowAllItemBinding((MaterialCardView) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
