/*
 * Holds the views of a relogin screen: a login button, logo, title, subtitle, a scroll container
 * and an embedded loading view. inflate builds al_fragment_relogin and calls bind, which checks
 * six children in order and wraps the loading view in its own LoadingViewBinding, so callers reach
 * its parts through this binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class ReloginBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button buttonLogin;

  /**
   * Typed as a binding rather than a View: bind stores the result of LoadingViewBinding.bind on
   * the found view.
   */
  public final LoadingViewBinding loadingView;

  public final AppCompatImageView logo;

  public final NestedScrollView scrollContent;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView title;

  private ReloginBinding(ConstraintLayout rootView, Button buttonLogin,
      LoadingViewBinding loadingView, AppCompatImageView logo,
      NestedScrollView scrollContent, AppCompatTextView subtitle,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.loadingView = loadingView;
    this.logo = logo;
    this.scrollContent = scrollContent;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReloginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent while attachToRoot is false; the explicit addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.al_fragment_relogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReloginBinding bind(View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Fetched as a plain View and passed to the nested bind; the null check runs first, so an
      // absent loadingView is reported under this id.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Any exception thrown inside LoadingViewBinding.bind propagates straight out of this
      // method, since nothing here catches it, and the checks for logo, scroll_content, subtitle
      // and title are then never reached.
      LoadingViewBinding bindingLoadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only here, after all six lookups have succeeded.
      return new ReloginBinding((ConstraintLayout) rootView, buttonLogin, bindingLoadingView, logo,
          scrollContent, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
