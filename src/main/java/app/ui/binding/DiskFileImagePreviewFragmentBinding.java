/*
 * Provides typed access to a ConstraintLayout screen holding a zoomable image view and an embedded
 * loading view. inflate builds the layout, attaches it when asked and delegates to bind. bind
 * finds the image first, then the loading view, and wraps the loading view in its own
 * LoadingViewBinding. Only after both are found does it cast the root and build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.preview.zoomable.ZoomableDraweeView;

import ru.oblezo.skillcup.R;

public final class DiskFileImagePreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final ZoomableDraweeView zoomableImage;

  private DiskFileImagePreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomableDraweeView zoomableImage, @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.zoomableImage = zoomableImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiskFileImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the parent supply layout params.
    // Attachment is done separately below, so bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.al_fragment_disk_file_image_preview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiskFileImagePreviewFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.image;
      ZoomableDraweeView zoomableImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomableImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Nothing catches here, so any exception from LoadingViewBinding.bind propagates straight
      // out of this method before the root is cast.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      return new DiskFileImagePreviewFragmentBinding((ConstraintLayout) rootView,
          zoomableImage, binding_loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
