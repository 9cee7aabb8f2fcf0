/*
 * Provides typed access to a top-level ConstraintLayout screen. It holds a fragment container, a
 * bottom navigation bar, a no-connection image and text, a connection status view and an included
 * toolbar. Both inflate overloads end in bind, which resolves the children in a fixed order, casts
 * the root into mainContainer partway through, and wraps the toolbar_layout view in its own
 * ToolbarBinding. The first id not found stops the sequence and is named in the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.ConnectionStatusView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.oblezo.skillcup.R;

public final class LandingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppCompatImageView imageViewNoConnection;

  /**
   * Always the same object as rootView, because bind passes the cast root into both slots.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final BottomNavigationView navBottom;

  @NonNull
  public final ConnectionStatusView noInternetView;

  @NonNull
  public final TextView textViewNoConnection;

  /**
   * Nested binding whose root is the view found under toolbar_layout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Parameters are not in field order, so callers must match positions exactly. The two
   * ConstraintLayout slots both receive the root.
   */
  private LandingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull AppCompatImageView imageViewNoConnection, @NonNull ConstraintLayout mainContainer,
      @NonNull BottomNavigationView navBottom, @NonNull TextView textViewNoConnection,
      @NonNull ToolbarBinding toolbarLayout, @NonNull ConnectionStatusView noInternetView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.imageViewNoConnection = imageViewNoConnection;
    this.mainContainer = mainContainer;
    this.navBottom = navBottom;
    this.noInternetView = noInternetView;
    this.textViewNoConnection = textViewNoConnection;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.al_activity_landing, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandingActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.image_view_no_connection;
      AppCompatImageView imageViewNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoConnection == null) {
        break missingId;
      }

      // The root is cast here, after the first two lookups. A wrong root type therefore shows up
      // as ClassCastException only if fragment_container and image_view_no_connection were both
      // found.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.nav_bottom;
      BottomNavigationView navBottom = ViewBindings.findChildViewById(rootView, id);
      if (navBottom == null) {
        break missingId;
      }

      id = R.id.text_view_no_connection;
      TextView textViewNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoConnection == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This runs before view_no_internet is checked. Any exception thrown by ToolbarBinding.bind
      // propagates even when the status view is also missing.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.view_no_internet;
      ConnectionStatusView noInternetView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetView == null) {
        break missingId;
      }

      return new LandingActivityBinding(mainContainer, fragmentContainer,
          imageViewNoConnection, mainContainer, navBottom, textViewNoConnection,
          binding_toolbarLayout, noInternetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
