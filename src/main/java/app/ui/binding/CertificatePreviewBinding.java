/*
 * Binds the certificate preview screen from al_fragment_certificate_preview: a NestedScrollView
 * root holding a download button and a SimpleDraweeView image. inflate builds the layout and
 * delegates to bind. bind requires both children, checks download before image, and throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import ru.oblezo.skillcup.R;

public final class CertificatePreviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton download;

  @NonNull
  public final SimpleDraweeView image;

  private CertificatePreviewBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton download, @NonNull SimpleDraweeView image) {
    this.rootView = rootView;
    this.download = download;
    this.image = image;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument form exists here. Passing parent with attach false gives the root
    // layout params from parent, and attaching is then done by addView, which fails on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.al_fragment_certificate_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificatePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download;
      MaterialButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new CertificatePreviewBinding((NestedScrollView) rootView, download, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
