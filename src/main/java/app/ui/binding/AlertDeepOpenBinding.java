/*
 * Gives typed access to the logo, title and close button of the alert layout
 * al_fragment_alert_deep_open. Both inflate overloads inflate that layout and hand its root to
 * bind. bind looks up the three children in a fixed order and builds the instance only if all are
 * found. Otherwise it throws a NullPointerException that names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.oblezo.skillcup.R;

public final class AlertDeepOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alertLogo;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button btnClose;

  private AlertDeepOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertLogo, @NonNull TextView alertTitle,
      @NonNull Button btnClose) {
    this.rootView = rootView;
    this.alertLogo = alertLogo;
    this.alertTitle = alertTitle;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form passes a null parent and false, so the root stays detached and gets no
   * layout params from a container.
   */
  @NonNull
  public static AlertDeepOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDeepOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the inflater derive layout params from the
    // parent. The attach is then done by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_alert_deep_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDeepOpenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labelled block leaves id
    // holding the first view not found. For example, if alert_logo exists but alert_title does
    // not, the message names alert_title and btn_close is never looked up.
    missingId: {
      id = R.id.alert_logo;
      AppCompatImageView alertLogo = ViewBindings.findChildViewById(rootView, id);
      if (alertLogo == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      return new AlertDeepOpenBinding((ConstraintLayout) rootView, alertLogo, alertTitle, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
