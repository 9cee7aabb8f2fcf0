/*
 * Binds a screen that holds a fragment container beside a loading view; the loading view is
 * wrapped in its own nested binding. inflate builds the layout and calls bind, which fails with a
 * NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class DiskFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fileContentContainer;

  /**
   * Nested binding over the included loading view, so its children are reached through this field
   * rather than directly.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  private DiskFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fileContentContainer, @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.fileContentContainer = fileContentContainer;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiskFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_fragment_disk_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiskFileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.file_content_container;
      FragmentContainerView fileContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileContentContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Delegates to LoadingViewBinding.bind, which runs its own lookups on the included view
      // before the outer binding is built.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      // The root cast throws ClassCastException when the root is not a ConstraintLayout, even
      // after both lookups succeeded.
      return new DiskFileBinding((ConstraintLayout) rootView, fileContentContainer,
          binding_loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
