/*
 * Wraps an item view holding an image, a checkbox icon, an overlay and a hint text. Only bind is
 * offered, so the caller inflates the view itself and passes it in. bind checks four IDs in order
 * and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

public final class DraweeHintItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView draweeImage;

  @NonNull
  public final ImageView imgCheckbox;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView txtHint;

  private DraweeHintItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView draweeImage, @NonNull ImageView imgCheckbox, @NonNull View overlay,
      @NonNull TextView txtHint) {
    this.rootView = rootView;
    this.draweeImage = draweeImage;
    this.imgCheckbox = imgCheckbox;
    this.overlay = overlay;
    this.txtHint = txtHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each call repeats all four lookups and returns a new binding, so a caller that binds the same
   * view twice gets a fresh object over the same children. A view found under an ID but of another
   * class throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static DraweeHintItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.drawee_image;
      SimpleDraweeView draweeImage = ViewBindings.findChildViewById(rootView, id);
      if (draweeImage == null) {
        break missingId;
      }

      id = R.id.img_checkbox;
      ImageView imgCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckbox == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.txt_hint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root throws ClassCastException after
      // all four views were found.
      return new DraweeHintItemBinding((ConstraintLayout) rootView, draweeImage, imgCheckbox,
          overlay, txtHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
