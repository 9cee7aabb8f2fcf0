/*
 * Gives callers typed access to the password recovery activity layout: its fragment container,
 * loading overlay and toolbar, without repeated lookups. Both inflate overloads inflate the layout
 * and pass the root to bind. bind looks up each required child in a fixed order. It either builds
 * the immutable holder or throws, naming the first absent ID. The loading and toolbar children are
 * included layouts, so bind hands each found view to its own binding class and stores that binding
 * instead of the raw view.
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

public final class AlActivityPasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final AppBarToolbarBinding toolbarLayout;

  private AlActivityPasswordRecoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LoadingViewBinding loadingView,
      @NonNull AppBarToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.loadingView = loadingView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlActivityPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlActivityPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while
    // attaching waits for the flag below; a true flag needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.al_activity_password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order, so the reported ID is the first absent one; for example, a root
   * with fragment_container but no loading_view leaves id at R.id.loading_view, names that
   * resource in the message and never checks toolbar_layout.
   */
  @NonNull
  public static AlActivityPasswordRecoveryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Reached only after loading_view was found, so LoadingViewBinding.bind gets a non-null view
      // from this path.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbarLayout = AppBarToolbarBinding.bind(toolbarLayout);

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here, after every child lookup has passed.
      return new AlActivityPasswordRecoveryBinding((ConstraintLayout) rootView, fragmentContainer,
          binding_loadingView, binding_toolbarLayout);
    }
    // getResourceName turns the numeric ID into its resource name for the message; this runs only
    // on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
