/*
 * Binds one pinned feed card item: a MaterialCardView root holding a guideline, an image and a
 * title text. inflate builds the card from its item layout and hands it to bind. bind finds the
 * three children by id in order and wraps them with the root. The first missing child raises a
 * NullPointerException carrying its resource name.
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

public final class FeedPinnedCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A Guideline is a layout helper that draws nothing. It is still bound like the other children
   * and must be present for bind to succeed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final AppCompatTextView title;

  private FeedPinnedCardBinding(@NonNull MaterialCardView rootView, @NonNull Guideline guideline,
      @NonNull SimpleDraweeView image, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedPinnedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false during inflation keeps the parent as a source of layout params only. addView
    // follows when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.al_item_feed_pinned_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedPinnedCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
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

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The MaterialCardView cast runs after all three lookups, so a root of another type fails
      // with ClassCastException only at that point.
      return new FeedPinnedCardBinding((MaterialCardView) rootView, guideline, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
