/*
 * Wraps the SSO web layout, whose root is a ConstraintLayout, and exposes its CustomWebView child
 * as a field. Both inflate overloads end in bind, and callers can also pass an already inflated
 * view to bind directly. bind throws a NullPointerException naming the id when the web view child
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblezo.delivery.common.widgets.CustomWebView;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthSsoWebBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomWebView webView;

  private AuthSsoWebBinding(final ConstraintLayout rootView, final CustomWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout params from a container and is never
   * attached.
   */
  public static AuthSsoWebBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AuthSsoWebBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Passing false here and adding the view below lets the parent supply layout params while
    // attachment happens only through addView; parent must be non-null when attachToParent is
    // true.
    final View root = inflater.inflate(R.layout.al_activity_authentification_sso_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuthSsoWebBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.web_view;
      final CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new AuthSsoWebBinding((ConstraintLayout) rootView, webView);
    }
    // getResourceName gives the package:type/entry form, so a missing web view reports a name
    // ending in id/web_view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
