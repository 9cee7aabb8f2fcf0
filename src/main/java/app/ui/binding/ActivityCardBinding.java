/*
 * Holds typed references to the views of the al_activity_card layout. inflate builds the view tree
 * and hands it to bind, which checks that the fragment_container child exists before wrapping it
 * together with the root. The root ProtectionLayout is exposed twice, as getRoot() and as layout,
 * so both refer to the same object. If the child is absent, bind throws NullPointerException
 * naming the resource, so callers get either a complete binding or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.insets.ProtectionLayout;
import androidx.fragment.app.FragmentContainerView;

import ru.oblezo.skillcup.R;

public final class ActivityCardBinding implements androidx.viewbinding.ViewBinding {
  private final ProtectionLayout rootView;

  public final FragmentContainerView fragmentContainer;

  public final ProtectionLayout layout;

  private ActivityCardBinding(ProtectionLayout rootView,
      FragmentContainerView fragmentContainer, ProtectionLayout layout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.layout = layout;
  }

  @Override
  public ProtectionLayout getRoot() {
    return rootView;
  }

  public static ActivityCardBinding inflate(LayoutInflater inflater) {
    // Short form with no parent, so the root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  public static ActivityCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view; attaching is done separately below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.al_activity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root doubles as the layout field; the cast throws ClassCastException if the inflated
      // root is not a ProtectionLayout.
      ProtectionLayout layout = (ProtectionLayout) rootView;

      return new ActivityCardBinding((ProtectionLayout) rootView, fragmentContainer, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
