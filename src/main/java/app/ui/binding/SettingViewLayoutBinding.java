/*
 * Gives typed access to the two image views and the text view of R.layout.setting_view_layout.
 * inflate builds the tree without letting the inflater attach it, adds it to parent by hand when
 * asked, and passes the root to bind. bind requires all three ids in order and throws, naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class SettingViewLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView arrowForward;

  public final AppCompatImageView startImage;

  public final AppCompatTextView text;

  private SettingViewLayoutBinding(ConstraintLayout rootView,
      AppCompatImageView arrowForward, AppCompatImageView startImage,
      AppCompatTextView text) {
    this.rootView = rootView;
    this.arrowForward = arrowForward;
    this.startImage = startImage;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SettingViewLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks arrow_forward, start_image, then text; if several are missing, only the first in that
   * order is named, and the root must be a ConstraintLayout or the final cast fails.
   */
  public static SettingViewLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_forward;
      AppCompatImageView arrowForward = ViewBindings.findChildViewById(rootView, id);
      if (arrowForward == null) {
        break missingId;
      }

      id = R.id.start_image;
      AppCompatImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SettingViewLayoutBinding((ConstraintLayout) rootView, arrowForward, startImage,
          text);
    }
    // The id variable still holds the failed lookup's id here, which getResourceName turns into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
