/*
 * Binds the trajectory activity layout: a ProtectionLayout root that hosts a fragment container.
 * inflate expands it unattached and passes it to bind. bind exposes the root twice, as rootView
 * and as container, and looks up the fragment container by id, throwing a NullPointerException
 * with its name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.insets.ProtectionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class TrajectoryActivityBinding implements ViewBinding {
  @NonNull
  private final ProtectionLayout rootView;

  @NonNull
  public final ProtectionLayout container;

  @NonNull
  public final FragmentContainerView trajectoryFragmentContainer;

  private TrajectoryActivityBinding(@NonNull ProtectionLayout rootView,
      @NonNull ProtectionLayout container,
      @NonNull FragmentContainerView trajectoryFragmentContainer) {
    this.rootView = rootView;
    this.container = container;
    this.trajectoryFragmentContainer = trajectoryFragmentContainer;
  }

  @Override
  @NonNull
  public ProtectionLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from inflation and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static TrajectoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrajectoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_activity_trajectory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrajectoryActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException even when the
      // fragment container is present.
      ProtectionLayout container = (ProtectionLayout) rootView;

      // This is the only id checked, so it is the only name the exception can report.
      id = R.id.trajectory_fragment_container;
      FragmentContainerView trajectoryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (trajectoryFragmentContainer == null) {
        break missingId;
      }

      return new TrajectoryActivityBinding((ProtectionLayout) rootView, container,
          trajectoryFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
