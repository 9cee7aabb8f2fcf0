/*
 * Binds the help screen layout, a ConstraintLayout with a RecyclerView and an included toolbar
 * sub-layout wrapped as AppBarToolbarBinding. Both inflate forms lead to bind. bind finds the
 * list, then the included toolbar, which it hands to AppBarToolbarBinding.bind. It throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class HelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView helpView;

  @NonNull
  public final AppBarToolbarBinding layoutToolbar;

  private HelpBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView helpView,
      @NonNull AppBarToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.helpView = helpView;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.helpView;
      RecyclerView helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Fetched as a plain View because only its nested binding is stored;
      // AppBarToolbarBinding.bind works on its inner views.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_layoutToolbar = AppBarToolbarBinding.bind(layoutToolbar);

      return new HelpBinding((ConstraintLayout) rootView, helpView, binding_layoutToolbar);
    }
    // Reached only by break, with id holding the id that failed. For example, a missing helpView
    // reports a name ending in id/helpView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
