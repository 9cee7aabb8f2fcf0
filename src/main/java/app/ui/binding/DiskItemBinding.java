/*
 * Binds the al_activity_disk_item layout, a ConstraintLayout root holding a FragmentContainerView
 * and an included toolbar, into typed fields. Both inflate overloads end in bind. bind finds the
 * two ids in order, wraps the toolbar include with ToolbarBinding.bind, and throws naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fileFragmentContainer;

  /**
   * A nested binding built from the view under R.id.toolbar_layout, so its fields reach the views
   * inside that include.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private DiskItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fileFragmentContainer, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.fileFragmentContainer = fileFragmentContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root gets no parent layout params and is never attached;
   * the caller must place getRoot() itself.
   */
  @NonNull
  public static DiskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.al_activity_disk_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiskItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.file_fragment_container;
      FragmentContainerView fileFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // If ToolbarBinding.bind throws, the exception propagates and no DiskItemBinding is built.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new DiskItemBinding((ConstraintLayout) rootView, fileFragmentContainer,
          binding_toolbarLayout);
    }
    // Reached only via break; the id left in id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
