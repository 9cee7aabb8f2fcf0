/*
 * Binds al_item_profile_certificate, whose root is itself a SimpleDraweeView, so there are no
 * children to look up. bind only checks for null and casts, and image and getRoot() return the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class ProfileCertificateItemBinding implements ViewBinding {
  private final SimpleDraweeView rootView;

  public final SimpleDraweeView image;

  private ProfileCertificateItemBinding(SimpleDraweeView rootView,
      SimpleDraweeView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  public static ProfileCertificateItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_item_profile_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileCertificateItemBinding bind(View rootView) {
    // An explicit null check is the only validation, since there is no lookup that could fail; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a SimpleDraweeView.
    SimpleDraweeView image = (SimpleDraweeView) rootView;

    return new ProfileCertificateItemBinding((SimpleDraweeView) rootView, image);
  }
}
