/*
 * Holds the authorization screen's views: the ConstraintLayout root, a logo ImageView and a
 * ProgressBar. Both inflate overloads end in bind, which looks the two children up by id in a
 * fixed order and builds the instance only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthorizationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView logo;

  public final ProgressBar progressBar;

  private AuthorizationBinding(final ConstraintLayout rootView, final ImageView logo,
      final ProgressBar progressBar) {
    this.rootView = rootView;
    this.logo = logo;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AuthorizationBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent itself when asked; with
   * attachToParent true, a null parent would fail at addView.
   */
  public static AuthorizationBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.al_activity_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuthorizationBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The logo is checked before the progress bar, so when both are absent the exception names
    // only layout_logo.
    missingId: {
      id = R.id.layout_logo;
      final ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new AuthorizationBinding((ConstraintLayout) rootView, logo, progressBar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
