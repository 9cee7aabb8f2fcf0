/*
 * Binds one file attachment row, giving typed access to its file name text, the frame bound from
 * ic_download_layout and the logo image. inflate builds the row from its layout and hands it to
 * bind. bind verifies the three children in order before building the holder. The first absent
 * child ends the lookup with an exception naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileAttachmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileName;

  /**
   * Only the FrameLayout is bound; any views inside it must be reached through this layout.
   */
  @NonNull
  public final FrameLayout icDownloadLayout;

  @NonNull
  public final AppCompatImageView icLogo;

  private FileAttachmentItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileName,
      @NonNull FrameLayout icDownloadLayout, @NonNull AppCompatImageView icLogo) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.icDownloadLayout = icDownloadLayout;
    this.icLogo = icLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it while false leaves attaching
    // to the flag below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.al_item_file_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileAttachmentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.ic_download_layout;
      FrameLayout icDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (icDownloadLayout == null) {
        break missingId;
      }

      id = R.id.ic_logo;
      AppCompatImageView icLogo = ViewBindings.findChildViewById(rootView, id);
      if (icLogo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all three lookups succeeded.
      return new FileAttachmentItemBinding((ConstraintLayout) rootView, fileName, icDownloadLayout,
          icLogo);
    }
    // Example: with file_name present and ic_download_layout absent, id is R.id.ic_download_layout
    // when the block breaks, so that name appears in the message and ic_logo is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
