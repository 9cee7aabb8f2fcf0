/*
 * Holds typed references to the views of the R.layout.al_fragment_password_recovery_phone layout,
 * whose root is a NestedScrollView. inflate creates the tree and passes its root to bind. bind
 * looks up 11 views by id in order and throws on the first one missing, then builds the immutable
 * binding. scrollView is not looked up: it is the root itself.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.oblezo.skillcup.R;

public final class PasswordRecoveryPhoneBinding implements ViewBinding {
  /**
   * Root of the bound tree and the same object as scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound to R.id.guideline3; the field name and the id differ.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Bound to R.id.logoImageView.
   */
  @NonNull
  public final AppCompatImageView logoImage;

  /**
   * Bound to R.id.openAuthorization.
   */
  @NonNull
  public final Button openAuthorizationButton;

  @NonNull
  public final TextInputEditText phoneEdit;

  @NonNull
  public final TextInputLayout phoneEditLayout;

  @NonNull
  public final ConstraintLayout phoneInput;

  @NonNull
  public final AppCompatSpinner phoneSpinner;

  @NonNull
  public final TextView recoverySubTitle;

  @NonNull
  public final TextView recoveryTitle;

  @NonNull
  public final Button restoreButton;

  /**
   * Not found by id: bind stores the cast root here, so it equals getRoot().
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollContent;

  /**
   * Private, so instances come only from bind once every required view has been found.
   */
  private PasswordRecoveryPhoneBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView logoImage,
      @NonNull Button openAuthorizationButton, @NonNull TextInputEditText phoneEdit,
      @NonNull TextInputLayout phoneEditLayout, @NonNull ConstraintLayout phoneInput,
      @NonNull AppCompatSpinner phoneSpinner, @NonNull TextView recoverySubTitle,
      @NonNull TextView recoveryTitle, @NonNull Button restoreButton,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout scrollContent) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.logoImage = logoImage;
    this.openAuthorizationButton = openAuthorizationButton;
    this.phoneEdit = phoneEdit;
    this.phoneEditLayout = phoneEditLayout;
    this.phoneInput = phoneInput;
    this.phoneSpinner = phoneSpinner;
    this.recoverySubTitle = recoverySubTitle;
    this.recoveryTitle = recoveryTitle;
    this.restoreButton = restoreButton;
    this.scrollView = scrollView;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordRecoveryPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand when asked, so parent only supplies layout
    // parameters; attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.al_fragment_password_recovery_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordRecoveryPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block at the first required view that is missing.
    missingId: {
      id = R.id.guideline3;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.openAuthorization;
      Button openAuthorizationButton = ViewBindings.findChildViewById(rootView, id);
      if (openAuthorizationButton == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      TextInputEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phoneEditLayout;
      TextInputLayout phoneEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditLayout == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      ConstraintLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneSpinner;
      AppCompatSpinner phoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phoneSpinner == null) {
        break missingId;
      }

      id = R.id.recoverySubTitle;
      TextView recoverySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (recoverySubTitle == null) {
        break missingId;
      }

      id = R.id.recoveryTitle;
      TextView recoveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (recoveryTitle == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // This cast runs after ten lookups. A non-NestedScrollView root that also lacks one of those
      // views reports the missing view first; otherwise it throws ClassCastException here.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      return new PasswordRecoveryPhoneBinding((NestedScrollView) rootView, guideline, logoImage,
          openAuthorizationButton, phoneEdit, phoneEditLayout, phoneInput, phoneSpinner,
          recoverySubTitle, recoveryTitle, restoreButton, scrollView, scrollContent);
    }
    // Reached only through a break. It turns the numeric id into its resource name, e.g. a message
    // ending in ":id/restoreButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
