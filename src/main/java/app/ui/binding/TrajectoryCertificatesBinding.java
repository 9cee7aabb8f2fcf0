/*
 * Binds the trajectory certificates card item, whose root is a MaterialCardView, to a certificates
 * list, a completion date text, a collapse icon and its frame, a Fresco SimpleDraweeView image and
 * a title. inflate builds the tree from the item layout without attaching and passes it to bind.
 * bind resolves the six children by id in a fixed order and either returns the binding or throws
 * naming the first id not found. All fields are final and set once.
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrajectoryCertificatesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Only located here; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView certificates;

  @NonNull
  public final TextView completedDate;

  @NonNull
  public final AppCompatImageView iconCollapse;

  @NonNull
  public final FrameLayout iconCollapseLayout;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView title;

  private TrajectoryCertificatesBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView certificates, @NonNull TextView completedDate,
      @NonNull AppCompatImageView iconCollapse, @NonNull FrameLayout iconCollapseLayout,
      @NonNull SimpleDraweeView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.certificates = certificates;
    this.completedDate = completedDate;
    this.iconCollapse = iconCollapse;
    this.iconCollapseLayout = iconCollapseLayout;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it; the
    // inflater itself is told not to attach.
    View root = inflater.inflate(R.layout.al_item_trajectory_certificates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryCertificatesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order listed, and each assigns id before searching. When two views are
    // absent, for example certificates and title, only the earlier one, certificates, appears in
    // the exception.
    missingId: {
      id = R.id.certificates;
      RecyclerView certificates = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (certificates == null) {
        break missingId;
      }

      id = R.id.completed_date;
      TextView completedDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (completedDate == null) {
        break missingId;
      }

      id = R.id.icon_collapse;
      AppCompatImageView iconCollapse = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCollapse == null) {
        break missingId;
      }

      id = R.id.icon_collapse_layout;
      FrameLayout iconCollapseLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconCollapseLayout == null) {
        break missingId;
      }

      id = R.id.image;
      // The cast requires a SimpleDraweeView from the Fresco library. A plain ImageView with this
      // id would throw ClassCastException instead of breaking to the missing-view error.
      SimpleDraweeView image = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, matching getRoot's return type; the cast runs only
      // once all six children are found.
      return new TrajectoryCertificatesBinding((MaterialCardView) rootView, certificates,
          completedDate, iconCollapse, iconCollapseLayout, image, title);
    }
    // The numeric id left in id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
