/*
 * Binds the recovery code entry screen: a NestedScrollView root holding a code entry view, a
 * continue button, a logo, and title, description and timer texts. inflate inflates the layout and
 * passes the root to bind. bind checks each child in a fixed order and throws naming the first
 * absent ID. The scrollView field is the root itself, cast rather than looked up, so rootView and
 * scrollView refer to the same NestedScrollView.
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

import com.oblezo.delivery.screens.custom.CodeVerificationView;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecoveryCodeInputBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * CodeVerificationView comes from another package of the app; bind only finds and casts it and
   * does no setup.
   */
  @NonNull
  public final CodeVerificationView codeVerification;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollContent;

  /**
   * Bound from R.id.textDescription; the field name reverses the word order, so search the layout
   * by that ID.
   */
  @NonNull
  public final TextView descriptionText;

  /**
   * Bound from R.id.textTitle, not from an ID matching the field name.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Bound from R.id.timerText; only the view is held, and nothing here sets its text or tracks
   * time.
   */
  @NonNull
  public final TextView timerText;

  private RecoveryCodeInputBinding(@NonNull NestedScrollView rootView,
      @NonNull CodeVerificationView codeVerification, @NonNull Button continueButton,
      @NonNull AppCompatImageView logo, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout scrollContent, @NonNull TextView descriptionText,
      @NonNull TextView titleText, @NonNull TextView timerText) {
    this.rootView = rootView;
    this.codeVerification = codeVerification;
    this.continueButton = continueButton;
    this.logo = logo;
    this.scrollView = scrollView;
    this.scrollContent = scrollContent;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecoveryCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false defers attaching to the flag; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.al_fragment_password_input_recovery_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecoveryCodeInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.codeVerification;
      CodeVerificationView codeVerification = ViewBindings.findChildViewById(rootView, id);
      if (codeVerification == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Cast instead of looked up because findChildViewById searches only the root's descendants
      // and never matches the root; a root of another type throws ClassCastException here.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // Reached after all seven child lookups succeed; rootView is passed twice, as the root and
      // as scrollView.
      return new RecoveryCodeInputBinding((NestedScrollView) rootView, codeVerification,
          continueButton, logo, scrollView, scrollContent, descriptionText, titleText, timerText);
    }
    // Example: if every view up to logo exists but scroll_content does not, id holds
    // R.id.scroll_content at the break, the message names it, and the three text views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
