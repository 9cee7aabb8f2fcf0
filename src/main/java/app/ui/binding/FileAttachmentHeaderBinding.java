/*
 * Holds typed references to the views of the file attachment header item: a ConstraintLayout root
 * holding two image views, a frame layout and a text label. inflate builds the view tree from the
 * layout resource and hands it to bind. bind looks up each child by id in a fixed order and
 * returns a fully populated instance, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileAttachmentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconAttach;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView label;

  private FileAttachmentHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconAttach, @NonNull FrameLayout iconLayout, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconAttach = iconAttach;
    this.iconLayout = iconLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileAttachmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // is done by addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.al_item_file_attachment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileAttachmentHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching and breaks out of this block on null, so the code after
    // the block runs only for a failed lookup. For example, if icon is found but icon_attach is
    // not, the exception names icon_attach.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_attach;
      ImageView iconAttach = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconAttach == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new FileAttachmentHeaderBinding((ConstraintLayout) rootView, icon, iconAttach,
          iconLayout, label);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
