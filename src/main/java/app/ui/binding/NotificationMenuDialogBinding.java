/*
 * Binds a small dialog layout with a LinearLayout root and two buttons, one to dismiss and one to
 * hide all. inflate creates the view and calls bind. bind requires both IDs and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class NotificationMenuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton dismissButton;

  @NonNull
  public final AppCompatButton hideAll;

  private NotificationMenuDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton dismissButton, @NonNull AppCompatButton hideAll) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.hideAll = hideAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * dismiss_button is checked first, so if both buttons are absent the message names
   * dismiss_button. A view with either ID that is not an AppCompatButton throws ClassCastException
   * instead.
   */
  @NonNull
  public static NotificationMenuDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.dismiss_button;
      AppCompatButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.hide_all;
      AppCompatButton hideAll = ViewBindings.findChildViewById(rootView, id);
      if (hideAll == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException, even when
      // both buttons were found.
      return new NotificationMenuDialogBinding((LinearLayout) rootView, dismissButton, hideAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
