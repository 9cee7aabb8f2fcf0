/*
 * Binds the SCORM player screen. inflate or inflateInto build the layout and pass it to bind. bind
 * wraps the app bar and the loading view in their own bindings, finds the web view, and stores the
 * root ConstraintLayout both as the root and as content. A missing child makes bind throw with the
 * resource name of its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

/**
 * Привязка представлений к разметке {@link R.layout#al_activity_scorm_player}.
 */
public final class ScormPlayerBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppBarToolbarBinding appBar;

  /**
   * This is the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull public final ConstraintLayout content;

  @NonNull public final LoadingViewBinding loadingView;

  @NonNull public final WebView webView;

  /**
   * Parameter order differs from field order: content comes after loadingView here. Positional
   * arguments must follow this signature, not the field list.
   */
  private ScormPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarToolbarBinding appBar,
      @NonNull LoadingViewBinding loadingView, @NonNull ConstraintLayout content,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.loadingView = loadingView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScormPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut passes no parent and does not attach, so the inflated root gets no layout
    // params from a parent.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static ScormPlayerBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean root) {
    View view = inflater.inflate(R.layout.al_activity_scorm_player, parent, false);
    // root true requires a non-null parent, since addView is called on it.
    if (root) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ScormPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves the first missing id in id for the
    // error message.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // AppBarToolbarBinding.bind is only reached once the app_bar view is known to exist.
      AppBarToolbarBinding binding_appBar = AppBarToolbarBinding.bind(appBar);

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      // findChildViewById skips rootView itself, so content comes from a cast of the root. A root
      // of another type throws ClassCastException here.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ScormPlayerBinding((ConstraintLayout) rootView, binding_appBar, binding_loadingView,
          content, webView);
    }
    // The id left from the failed lookup becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
