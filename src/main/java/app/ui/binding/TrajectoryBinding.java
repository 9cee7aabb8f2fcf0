/*
 * Binds the trajectory screen layout, a ConstraintLayout root holding an included loading view and
 * a fragment container. inflate builds the tree and calls bind. bind takes the root as
 * trajectoryRoot, binds the loading sub-layout through LoadingViewBinding, then finds the fragment
 * container. The first id not found ends binding with a NullPointerException naming it.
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

public final class TrajectoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as the private root, obtained by casting rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout trajectoryRoot;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final FragmentContainerView trajectoryItemFragmentContainer;

  private TrajectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout trajectoryRoot, @NonNull LoadingViewBinding loadingView,
      @NonNull FragmentContainerView trajectoryItemFragmentContainer) {
    this.rootView = rootView;
    this.trajectoryRoot = trajectoryRoot;
    this.loadingView = loadingView;
    this.trajectoryItemFragmentContainer = trajectoryItemFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrajectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps attachment out of the inflater. addView does it when requested, and then
    // a non-null parent is required.
    View root = inflater.inflate(R.layout.al_fragment_trajectory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any lookup runs.
      ConstraintLayout trajectoryRoot = (ConstraintLayout) rootView;

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The nested binding is built before the container lookup. If that lookup then fails, this
      // binding is discarded along with the exception.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.trajectory_item_fragment_container;
      FragmentContainerView trajectoryItemFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (trajectoryItemFragmentContainer == null) {
        break missingId;
      }

      return new TrajectoryBinding((ConstraintLayout) rootView, trajectoryRoot, binding_loadingView,
          trajectoryItemFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
