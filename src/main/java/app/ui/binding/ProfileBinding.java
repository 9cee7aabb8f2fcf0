/*
 * Binds the profile activity layout: a ConstraintLayout root with a fragment container and an
 * included toolbar. Both inflate overloads end in bind. bind finds the container, then the toolbar
 * view, and wraps the toolbar in ToolbarBinding. If either child is absent, it throws naming the
 * first missing ID.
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


public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Holds the ToolbarBinding for the included settings_toolbar layout, so toolbar children are
   * reached through it.
   */
  @NonNull
  public final ToolbarBinding settingsToolbar;

  private ProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ToolbarBinding settingsToolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.settingsToolbar = settingsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is not attached; the
    // caller attaches it, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false defers attaching to the flag; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.al_activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.settings_toolbar;
      View settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }
      // Runs only after settings_toolbar was found, so ToolbarBinding.bind gets a non-null view
      // from this path.
      ToolbarBinding binding_settingsToolbar = ToolbarBinding.bind(settingsToolbar);

      return new ProfileBinding((ConstraintLayout) rootView, fragmentContainer,
          binding_settingsToolbar);
    }
    // Example: a layout missing fragment_container breaks with id at R.id.fragment_container, so
    // settings_toolbar is never checked and the message names the container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
