/*
 * Binds a view tree that already exists, rooted at a ConstraintLayout, to four image buttons
 * looked up by id. Unlike the other bindings in this package it has no inflate method, so bind
 * must be given a root the caller already holds. bind checks nav_back, nav_forward, open_browser
 * and share_link in that order and throws naming the first that is missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebNavBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton navBack;

  @NonNull
  public final AppCompatImageButton navForward;

  @NonNull
  public final AppCompatImageButton openBrowser;

  @NonNull
  public final AppCompatImageButton shareLink;

  /**
   * Private; only bind calls it, after all four lookups succeed.
   */
  private WebNavBarBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton navBack,
      @NonNull AppCompatImageButton navForward, @NonNull AppCompatImageButton openBrowser,
      @NonNull AppCompatImageButton shareLink) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.navForward = navForward;
    this.openBrowser = openBrowser;
    this.shareLink = shareLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only entry point: with no inflate, callers pass a root they already have.
   */
  @NonNull
  public static WebNavBarBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // A break from any of the four checks skips the return and reaches the throw, with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.nav_back;
      AppCompatImageButton navBack = ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.nav_forward;
      AppCompatImageButton navForward = ViewBindings.findChildViewById(rootView, id);
      if (navForward == null) {
        break missingId;
      }

      id = R.id.open_browser;
      AppCompatImageButton openBrowser = ViewBindings.findChildViewById(rootView, id);
      if (openBrowser == null) {
        break missingId;
      }

      id = R.id.share_link;
      AppCompatImageButton shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other class throws
      // ClassCastException here, after all four buttons were found.
      return new WebNavBarBinding((ConstraintLayout) rootView, navBack, navForward, openBrowser,
          shareLink);
    }
    // getResourceName turns the failing id into its resource name for the message, e.g. one ending
    // in id/share_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
