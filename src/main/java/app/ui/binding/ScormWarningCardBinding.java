/*
 * Binds the SCORM warning card. inflate builds the layout and passes it to bind. bind looks up the
 * close and continue buttons, the warning icon, and the title and description texts by id, and
 * keeps them as final fields beside the root ConstraintLayout. If any one is missing, bind throws
 * with that id's resource name.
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

/**
 * Привязка представлений к разметке {@link R.layout#al_fragment_card_scorm_warning}.
 */
public final class ScormWarningCardBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button closeButton;

  @NonNull public final Button continueButton;

  @NonNull public final AppCompatImageView warningIcon;

  @NonNull public final TextView warningDescription;

  @NonNull public final TextView warningTitle;

  private ScormWarningCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton,
      @NonNull Button continueButton, @NonNull AppCompatImageView warningIcon,
      @NonNull TextView warningDescription, @NonNull TextView warningTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.warningIcon = warningIcon;
    this.warningDescription = warningDescription;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScormWarningCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean root) {
    // With attachToRoot false, the returned view is the card's own root, and the parent, if given,
    // only supplies layout params.
    View view = inflater.inflate(R.layout.al_fragment_card_scorm_warning, parent, false);
    // When root is true, parent must be non-null, since addView is called on it directly.
    if (root) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ScormWarningCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the first missing id here. For
    // example, with btn_close and img_warning both absent, only btn_close is reported.
    missingId: {
      id = R.id.btn_close;
      // A view with this id but another type fails with ClassCastException at the assignment, not
      // with the missing-id error.
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.img_warning;
      AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.txt_warning_description;
      TextView warningDescription = ViewBindings.findChildViewById(rootView, id);
      if (warningDescription == null) {
        break missingId;
      }

      id = R.id.txt_warning_title;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // surfaces as a ClassCastException at this point.
      return new ScormWarningCardBinding((ConstraintLayout) rootView, closeButton, continueButton,
          warningIcon, warningDescription, warningTitle);
    }
    // The numeric id from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
