/*
 * Binds a training cover layout rooted in a RelativeLayout: a scroll view with header and drawee
 * images, an icon, label and description texts, a files RecyclerView, a next button and an
 * included debug image info block. inflate passes the new root to bind, which resolves ten
 * children in a fixed order and wraps the debug info view in SingleTextBinding. The binding is
 * constructed only when every child is found. A missing child ends the search with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrainingCoverBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout, unlike the ConstraintLayout roots of the other bindings here, and
   * returned as such by getRoot.
   */
  private final RelativeLayout rootView;

  public final Button nextButton;

  public final ConstraintLayout constraintContainer;

  /**
   * Nested binding for the debug_image_info_container view, not a raw View.
   */
  public final SingleTextBinding debugImageInfo;

  public final TextView description;

  /**
   * Only exposed here; nothing in this class sets an adapter or a layout manager on it.
   */
  public final RecyclerView filesList;

  public final AppCompatImageView header;

  public final SimpleDraweeView image;

  public final AppCompatImageView imageIcon;

  public final TextView label;

  public final NestedScrollView scrollView;

  private TrainingCoverBinding(final RelativeLayout rootView, final Button nextButton,
      final ConstraintLayout constraintContainer, final SingleTextBinding debugImageInfo,
      final TextView description, final RecyclerView filesList, final AppCompatImageView header,
      final SimpleDraweeView image, final AppCompatImageView imageIcon, final TextView label,
      final NestedScrollView scrollView) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.constraintContainer = constraintContainer;
    this.debugImageInfo = debugImageInfo;
    this.description = description;
    this.filesList = filesList;
    this.header = header;
    this.image = image;
    this.imageIcon = imageIcon;
    this.label = label;
    this.scrollView = scrollView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses parent for layout params but always inflates detached; the root is added to parent only
   * when attachToParent is true, which then needs a non-null parent.
   */
  public static TrainingCoverBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.al_fragment_training_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrainingCoverBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.button_next;
      final Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout_container;
      final ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.debug_image_info_container;
      // Looked up as a plain View so that SingleTextBinding.bind can map its children next.
      final View debugImageInfoView = ViewBindings.findChildViewById(rootView, id);
      if (debugImageInfoView == null) {
        break missingId;
      }
      // Runs only after the null check above, so SingleTextBinding.bind always gets an existing
      // view from this call.
      final SingleTextBinding debugImageInfo = SingleTextBinding.bind(debugImageInfoView);

      id = R.id.description;
      final TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.files;
      final RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.header;
      final AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // image and imageIcon come from different ids and types, a SimpleDraweeView and an
      // AppCompatImageView, so they are separate widgets.
      id = R.id.image;
      final SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      final AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.label;
      final TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The RelativeLayout cast is the only check on the root's type; a root of another class
      // fails here with a ClassCastException after all child lookups succeeded.
      return new TrainingCoverBinding((RelativeLayout) rootView, nextButton, constraintContainer,
          debugImageInfo, description, filesList, header, image, imageIcon, label, scrollView);
    }
    // For example, if description is absent, the lookups stop there, files and the later ids are
    // never tried, and the message names id/description.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
