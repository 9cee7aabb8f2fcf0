/*
 * Binds the inner browser layout, whose ConstraintLayout root holds two included sections and a
 * CustomWebView. bind finds each section by id and wraps it at once in its own nested binding,
 * ToolbarBinding or WebNavBarBinding, before looking up the web view. Callers reach the views
 * inside those sections through appBar and navBar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblezo.delivery.common.widgets.CustomWebView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InnerBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A nested binding made from the view found under app_bar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final WebNavBarBinding navBar;

  @NonNull
  public final CustomWebView webView;

  private InnerBrowserBinding(@NonNull ConstraintLayout root, @NonNull ToolbarBinding appBar,
      @NonNull WebNavBarBinding navBar, @NonNull CustomWebView webView) {
    this.root = root;
    this.appBar = appBar;
    this.navBar = navBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so no parent layout params apply and nothing is attached; the caller
   * must place getRoot() itself.
   */
  @NonNull
  public static InnerBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.al_activity_inner_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerBrowserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it names the section or view that was
    // absent.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Bound before the next lookup, so a fault inside the app bar section surfaces before
      // nav_bar is even checked.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.nav_bar;
      View navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }
      // Same pattern as the app bar: the found view is handed to WebNavBarBinding.bind, and that
      // nested binding is what gets stored.
      WebNavBarBinding binding_navBar = WebNavBarBinding.bind(navBar);

      id = R.id.web_view;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Only reached after both sections and the web view were found.
      return new InnerBrowserBinding((ConstraintLayout) rootView, binding_appBar, binding_navBar,
          webView);
    }
    // Example: a tree with no nav_bar yields a message ending in id/nav_bar, and web_view is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
