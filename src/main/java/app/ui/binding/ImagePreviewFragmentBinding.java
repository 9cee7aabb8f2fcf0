/*
 * Provides typed access to a ConstraintLayout screen holding a back-button image and a zoomable
 * image view. inflate creates the layout without attaching it, attaches it by hand when asked, and
 * passes the root to bind. bind looks up the back button and then the zoomable view, throwing with
 * the name of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.preview.zoomable.ZoomableDraweeView;

import ru.oblezo.skillcup.R;

public final class ImagePreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackBtn;

  @NonNull
  public final ZoomableDraweeView zoomableView;

  private ImagePreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBackBtn, @NonNull ZoomableDraweeView zoomableView) {
    this.rootView = rootView;
    this.ivBackBtn = ivBackBtn;
    this.zoomableView = zoomableView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is handled by the branch below.
    View root = inflater.inflate(R.layout.al_fragment_image_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.iv_back_btn;
      // The declared type drives the lookup's cast, so a view with this id but another class
      // throws ClassCastException instead of the missing-view exception.
      AppCompatImageView ivBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.zoomableView;
      ZoomableDraweeView zoomableView = ViewBindings.findChildViewById(rootView, id);
      if (zoomableView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, after both children have been found.
      return new ImagePreviewFragmentBinding((ConstraintLayout) rootView, ivBackBtn, zoomableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
