/*
 * Binds the support request layout, rooted in a ConstraintLayout, to an image, a request button, a
 * scrolling content area, a subtitle text and a nested toolbar binding. The one-argument inflate
 * delegates to the three-argument one with no parent and no attaching, and both end in bind. bind
 * looks up the children in order and wraps the toolbar's view with AppBarToolbarBinding.bind. It
 * throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RequestSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  /**
   * A binding object rather than a view, built by AppBarToolbarBinding.bind from the view with id
   * layout_toolbar.
   */
  @NonNull
  public final AppBarToolbarBinding layoutToolbar;

  @NonNull
  public final Button requestButton;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView textViewSub;

  private RequestSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull AppBarToolbarBinding layoutToolbar,
      @NonNull Button requestButton, @NonNull NestedScrollView scrollContent,
      @NonNull TextView textViewSub) {
    this.rootView = rootView;
    this.image = image;
    this.layoutToolbar = layoutToolbar;
    this.requestButton = requestButton;
    this.scrollContent = scrollContent;
    this.textViewSub = textViewSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to generate layout params from, so the root's
    // own layout attributes from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, addView is called on parent,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.al_activity_request_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestSupportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Kept as a plain View because only its presence is checked here; its concrete type is left
      // to AppBarToolbarBinding.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception this nested bind throws leaves the
      // method at once and is not routed through the missingId block.
      AppBarToolbarBinding binding_layoutToolbar = AppBarToolbarBinding.bind(layoutToolbar);

      id = R.id.request_button;
      Button requestButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.text_view_sub;
      TextView textViewSub = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSub == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, matching getRoot's return type, and happens
      // only after every lookup has succeeded.
      return new RequestSupportBinding((ConstraintLayout) rootView, image, binding_layoutToolbar,
          requestButton, scrollContent, textViewSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
