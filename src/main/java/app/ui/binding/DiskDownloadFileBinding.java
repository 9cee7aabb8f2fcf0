/*
 * Binds the file-download screen laid out in al_activity_disk_download_file and exposes its
 * buttons, frames, progress widgets and labels as typed fields. The inflate overloads produce the
 * view tree and pass it to bind. bind resolves nine child ids in order and constructs the instance
 * only when every one is found. getRoot returns the top ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.oblezo.skillcup.R;

public final class DiskDownloadFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * closeFrame is the FrameLayout with id close and closeIcon the image with id ic_close. The two
   * are looked up separately, so both ids must exist in the layout.
   */
  @NonNull
  public final FrameLayout closeFrame;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final Button openButton;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressSize;

  @NonNull
  public final TextView title;

  private DiskDownloadFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull FrameLayout closeFrame,
      @NonNull AppCompatImageView closeIcon, @NonNull FrameLayout loadingFrame,
      @NonNull AppCompatImageView logo, @NonNull Button openButton,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView progressSize,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeFrame = closeFrame;
    this.closeIcon = closeIcon;
    this.loadingFrame = loadingFrame;
    this.logo = logo;
    this.openButton = openButton;
    this.progressIndicator = progressIndicator;
    this.progressSize = progressSize;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a caller with no container: a null parent and no attach.
   */
  @NonNull
  public static DiskDownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiskDownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params; attach is always false there. The
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.al_activity_disk_download_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiskDownloadFileBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run cancel_button, close, ic_close, loading_frame, logo, open_button,
    // progress_indicator, progress_size, title. id is overwritten before each one, so after a
    // break it names the view that failed. For example, a layout lacking only progress_size throws
    // with that id after seven successful lookups.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close;
      FrameLayout closeFrame = ViewBindings.findChildViewById(rootView, id);
      if (closeFrame == null) {
        break missingId;
      }

      id = R.id.ic_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.loading_frame;
      FrameLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.open_button;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_size;
      TextView progressSize = ViewBindings.findChildViewById(rootView, id);
      if (progressSize == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DiskDownloadFileBinding((ConstraintLayout) rootView, cancelButton, closeFrame,
          closeIcon, loadingFrame, logo, openButton, progressIndicator, progressSize, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not present in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
