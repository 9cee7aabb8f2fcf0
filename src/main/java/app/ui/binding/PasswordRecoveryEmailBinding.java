/*
 * Binds the password recovery by email layout, whose root is a NestedScrollView, to typed fields
 * for its barrier, guideline, logo, email input pair, content container, two buttons and two
 * texts. inflate creates the tree from the layout resource without attaching, optionally adds it
 * to the parent, and passes it to bind. bind resolves ten children by id in declaration order and
 * reuses the root itself as scrollView. It then either builds the binding or throws a
 * NullPointerException naming the first id that was not found.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.oblezo.skillcup.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasswordRecoveryEmailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * Not looked up by id: bind assigns the root view here, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Resolved from the text_view_authorization id but cast to Button, so that view in the layout
   * must be a Button or a subclass of it.
   */
  @NonNull
  public final Button authorizationButton;

  @NonNull
  public final TextView recoveryText;

  @NonNull
  public final TextView recoverySubText;

  private PasswordRecoveryEmailBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier,
      @NonNull Button restoreButton, @NonNull TextInputEditText emailEdit,
      @NonNull Guideline guideline, @NonNull AppCompatImageView logoImage,
      @NonNull TextInputLayout emailLayout, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout contentLayout, @NonNull Button authorizationButton,
      @NonNull TextView recoveryText, @NonNull TextView recoverySubText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.restoreButton = restoreButton;
    this.emailEdit = emailEdit;
    this.guideline = guideline;
    this.logoImage = logoImage;
    this.emailLayout = emailLayout;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.authorizationButton = authorizationButton;
    this.recoveryText = recoveryText;
    this.recoverySubText = recoverySubText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordRecoveryEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params.
    // Because addView is called on parent, it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.al_fragment_password_recovery_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordRecoveryEmailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null from any lookup breaks out of this labeled block and skips the constructor call.
    // Control then falls to the throw below, with id still holding the id of the failed lookup.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_restore;
      Button restoreButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText emailEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // The root doubles as scrollView, so no id is set or checked for it. A root that is not a
      // NestedScrollView throws ClassCastException here, before the later lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.scroll_content;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_view_authorization;
      Button authorizationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (authorizationButton == null) {
        break missingId;
      }

      id = R.id.text_view_recovery;
      TextView recoveryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recoveryText == null) {
        break missingId;
      }

      id = R.id.text_view_recovery_sub;
      TextView recoverySubText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recoverySubText == null) {
        break missingId;
      }

      // All twelve arguments are non-null at this point, matching the constructor's @NonNull
      // parameters; rootView and scrollView receive the same object.
      return new PasswordRecoveryEmailBinding((NestedScrollView) rootView, barrier, restoreButton,
          emailEdit, guideline, logoImage, emailLayout, scrollView, contentLayout,
          authorizationButton, recoveryText, recoverySubText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, an
    // absent button_restore is reported by that full name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
