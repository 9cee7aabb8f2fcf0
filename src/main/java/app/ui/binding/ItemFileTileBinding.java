/*
 * Binds the al_item_file_tile layout, whose root is a MaterialCardView holding a content
 * container, an image preview with its background container, and a title text. inflate builds the
 * tree and calls bind. bind looks up the four children by id, takes the card itself from the root,
 * and returns the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class ItemFileTileBinding implements ViewBinding {
  /**
   * Same object as the public card field. getRoot returns this one, and callers may use either
   * reference.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ConstraintLayout imagePreviewBackground;

  /**
   * Not a child lookup: bind obtains it by casting the root view.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView title;

  private ItemFileTileBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout content,
      @NonNull ImageView imagePreview, @NonNull ConstraintLayout imagePreviewBackground,
      @NonNull MaterialCardView card, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.imagePreview = imagePreview;
    this.imagePreviewBackground = imagePreviewBackground;
    this.card = card;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the card itself; attaching is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.al_item_file_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileTileBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress and is read by the throw after the labeled block.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.image_preview_background;
      ConstraintLayout imagePreviewBackground = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewBackground == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type fails with ClassCastException
      // before title is checked.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemFileTileBinding((MaterialCardView) rootView, content, imagePreview,
          imagePreviewBackground, card, title);
    }
    // Example: a layout without R.id.title passes the first three lookups and the cast, then
    // throws with a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
