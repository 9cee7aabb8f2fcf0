/*
 * Holds the three views of one al_item_certificate row under a ConstraintLayout root: a
 * completion-date TextView, a SimpleDraweeView image and a title TextView. inflate creates the row
 * and passes its root to bind. bind finds each child by id and throws on the first one absent, so
 * no field of a returned binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;

/**
 * Views of one certificate row in the certificates list: its image, title and completion date.
 */
public final class ItemCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completedDate;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView title;

  private ItemCertificateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView completedDate,
      @NonNull SimpleDraweeView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.completedDate = completedDate;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row root is inflated without attaching, so the call returns the root itself rather than
    // parent. It is added by hand only when attachToParent is true, and then a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.al_item_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCertificateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.completed_date;
      TextView completedDate = ViewBindings.findChildViewById(rootView, id);
      if (completedDate == null) {
        break missingId;
      }
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast only after all three children are found, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ItemCertificateBinding((ConstraintLayout) rootView, completedDate, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
