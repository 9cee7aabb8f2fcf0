/*
 * Binds al_dialog_upload_photo, a ConstraintLayout root with a divider and three text views for
 * cancel, delete and upload. bind resolves each id in turn through x2.b_2.a and builds the binding
 * only once every result is non-null. The first null result stops the sequence and leads to a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.oblezo.skillcup.R;

public final class DialogUploadPhotoBinding implements x2.a_2 {
  private final ConstraintLayout rootView;

  public final View divider;

  public final TextView cancelText;

  public final TextView deleteText;

  public final TextView uploadText;

  private DialogUploadPhotoBinding(ConstraintLayout rootView, View divider,
      TextView cancelText, TextView deleteText, TextView uploadText) {
    this.rootView = rootView;
    this.divider = divider;
    this.cancelText = cancelText;
    this.deleteText = deleteText;
    this.uploadText = uploadText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so nothing is attached.
   */
  public static DialogUploadPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogUploadPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_dialog_upload_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUploadPhotoBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break out of this block, it still holds
    // the id whose result was null. For example, if divider_delete resolves but text_view_cancel
    // does not, the error names text_view_cancel and the delete and upload lookups never run.
    missingId: {
      id = R.id.divider_delete;
      View divider = x2.b_2.a(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.text_view_cancel;
      TextView cancelText = (TextView) x2.b_2.a(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.text_view_delete;
      TextView deleteText = (TextView) x2.b_2.a(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.text_view_upload;
      TextView uploadText = (TextView) x2.b_2.a(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogUploadPhotoBinding((ConstraintLayout) rootView, divider, cancelText,
          deleteText, uploadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
