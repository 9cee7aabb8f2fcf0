/*
 * Binds the views of the al_alert_choose_image layout: a title, an options list, a cancel button
 * and two dividers inside a ConstraintLayout root. Both inflate overloads end in bind. bind
 * resolves the five children in order and either constructs the instance or throws with the
 * resource name of the first child it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class ChooseImageAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts a divider of any view class under this id.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ListView optionsList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDivider;

  private ChooseImageAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Button cancelButton, @NonNull ListView optionsList,
      @NonNull TextView titleText, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelButton = cancelButton;
    this.optionsList = optionsList;
    this.titleText = titleText;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseImageAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseImageAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only affects its layout parameters, and addView
    // below attaches when attachToParent is true.
    View root = inflater.inflate(R.layout.al_alert_choose_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseImageAlertBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that child's id; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Field names differ from the ids here: cancel, options and title map to cancelButton,
      // optionsList and titleText.
      id = R.id.cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.options;
      ListView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new ChooseImageAlertBinding((ConstraintLayout) rootView, bottomDivider, cancelButton,
          optionsList, titleText, topDivider);
    }
    // Resolves the id to a resource name for the message; for example, a missing options list
    // reports a name ending in id/options.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
