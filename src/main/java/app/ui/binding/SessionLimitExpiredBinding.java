/*
 * Gives typed access to the views of the session-limit-expired fragment layout,
 * R.layout.al_fragment_session_limit_expired, whose root is a NestedScrollView. inflate builds the
 * layout detached, optionally adds it to a parent, and calls bind. bind resolves five child views
 * in order and constructs the binding, or throws naming the first ID not found. Only the
 * three-argument inflate is offered, so callers always pass parent and attachToParent explicitly.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

@SuppressWarnings("all")
public final class SessionLimitExpiredBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * The field name cancelButton maps to the layout ID sessions_button_cancel.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewSub;

  private SessionLimitExpiredBinding(@NonNull NestedScrollView root, @NonNull Button buttonNext,
      @NonNull AppCompatImageView imageView, @NonNull Button cancelButton,
      @NonNull TextView textView, @NonNull TextView textViewSub) {
    this.root = root;
    this.buttonNext = buttonNext;
    this.imageView = imageView;
    this.cancelButton = cancelButton;
    this.textView = textView;
    this.textViewSub = textViewSub;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SessionLimitExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the scroll view root comes back unattached.
    View root = inflater.inflate(R.layout.al_fragment_session_limit_expired, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionLimitExpiredBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sessions_button_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_view_sub;
      TextView textViewSub = ViewBindings.findChildViewById(rootView, id);
      if (textViewSub == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a NestedScrollView; otherwise
      // ClassCastException is thrown even after all five views were found.
      return new SessionLimitExpiredBinding((NestedScrollView) rootView, buttonNext, imageView,
          cancelButton, textView, textViewSub);
    }
    // For example, if text_view is absent, the chain of checks stops there, text_view_sub is never
    // looked up, and the message names text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
