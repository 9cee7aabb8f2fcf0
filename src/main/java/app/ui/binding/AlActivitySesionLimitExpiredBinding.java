/*
 * Wraps the inflated al_activity_sesion_limit_expired layout in an object holding typed references
 * to its fragment container and its toolbar section, so callers do not repeat lookups. Both
 * inflate overloads pass the new view to bind. bind checks each required child in a fixed order
 * and builds the instance only once all of them are found; otherwise it throws, naming the first
 * missing id. The root must be a ConstraintLayout, because bind casts it before constructing.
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

public final class AlActivitySesionLimitExpiredBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Holds a nested binding rather than a View: bind finds the toolbar_layout view and passes it to
   * AppBarToolbarBinding.bind.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarLayout;

  private AlActivitySesionLimitExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull AppBarToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlActivitySesionLimitExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlActivitySesionLimitExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so root is the inflated
    // layout itself and never the parent; passing parent still lets the inflater build layout
    // parameters for root.
    View root = inflater.inflate(R.layout.al_activity_sesion_limit_expired, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlActivitySesionLimitExpiredBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Checked second, so when both views are absent the message names fragment_container, the id
      // assigned first.
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after toolbar_layout has been found, so the nested binding is never given null.
      AppBarToolbarBinding binding = AppBarToolbarBinding.bind(toolbarLayout);

      return new AlActivitySesionLimitExpiredBinding((ConstraintLayout) rootView, fragmentContainer,
          binding);
    }
    // For example, if only toolbar_layout is missing, id still holds R.id.toolbar_layout and the
    // exception text ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
