/*
 * Wraps a layout whose ProtectionLayout root holds one FragmentContainerView: inflate builds
 * al_activity_training, and bind casts the root and checks that single child, throwing if it is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.insets.ProtectionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class TrainingActivityBinding implements ViewBinding {
  private final ProtectionLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root into both constructor slots.
   */
  public final ProtectionLayout layout;

  public final FragmentContainerView trainingFragmentContainer;

  private TrainingActivityBinding(ProtectionLayout rootView,
      ProtectionLayout layout,
      FragmentContainerView trainingFragmentContainer) {
    this.rootView = rootView;
    this.layout = layout;
    this.trainingFragmentContainer = trainingFragmentContainer;
  }

  @Override
  public ProtectionLayout getRoot() {
    return rootView;
  }

  public static TrainingActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no LayoutParams from a parent and stays
    // detached, so the caller must add it to a window or view itself.
    return inflate(inflater, null, false);
  }

  public static TrainingActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_activity_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrainingActivityBinding bind(View rootView) {
    // The cast comes before the lookup, so a root of another type throws ClassCastException before
    // the child is checked.
    ProtectionLayout layout = (ProtectionLayout) rootView;

    int id = R.id.training_fragment_container;
    FragmentContainerView trainingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (trainingFragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TrainingActivityBinding(layout, layout,
        trainingFragmentContainer);
  }
}
