/*
 * Binds the phone sign-in layout: a ConstraintLayout root holding a scrolling form with a phone
 * spinner, phone and password fields, three buttons, a logo, a description label and two included
 * sub-layouts. Both inflate overloads end in bind, which looks up fifteen children in a fixed
 * order and builds the instance only when all are present. The toolbar and loading view are found
 * as plain views and then wrapped by their own binding classes, so those fields hold bindings
 * rather than widgets. The first missing id stops the search and is reported in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.oblezo.skillcup.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneAuthBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button enterButton;

  public final TextInputEditText passwordEdit;

  /**
   * A nested binding over the layout_toolbar view, not a View; its widgets are reached through
   * this object.
   */
  public final AppBarToolbarBinding toolbar;

  /**
   * Nested binding over loading_view, built the same way as toolbar.
   */
  public final LoadingViewBinding loadingView;

  public final Button loginByEmailButton;

  public final ImageView logoByPhone;

  public final TextInputLayout passwordTextInput;

  /**
   * phoneEdit and phoneEditLayout are separate lookups under separate ids, just as passwordEdit
   * and passwordTextInput are.
   */
  public final TextInputEditText phoneEdit;

  public final TextInputLayout phoneEditLayout;

  public final ConstraintLayout phoneInput;

  public final AppCompatSpinner phoneSpinner;

  public final NestedScrollView scrollContainer;

  public final ConstraintLayout scrollContent;

  public final TextView descriptionLabel;

  /**
   * Typed as a Button although its id is txt_forgot, so the view under that id must be a Button or
   * a subclass.
   */
  public final Button forgotButton;

  private PhoneAuthBinding(final ConstraintLayout rootView, final Button enterButton,
      final TextInputEditText passwordEdit, final AppBarToolbarBinding toolbar,
      final LoadingViewBinding loadingView, final Button loginByEmailButton,
      final ImageView logoByPhone, final TextInputLayout passwordTextInput,
      final TextInputEditText phoneEdit, final TextInputLayout phoneEditLayout,
      final ConstraintLayout phoneInput, final AppCompatSpinner phoneSpinner,
      final NestedScrollView scrollContainer, final ConstraintLayout scrollContent,
      final TextView descriptionLabel, final Button forgotButton) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.passwordEdit = passwordEdit;
    this.toolbar = toolbar;
    this.loadingView = loadingView;
    this.loginByEmailButton = loginByEmailButton;
    this.logoByPhone = logoByPhone;
    this.passwordTextInput = passwordTextInput;
    this.phoneEdit = phoneEdit;
    this.phoneEditLayout = phoneEditLayout;
    this.phoneInput = phoneInput;
    this.phoneSpinner = phoneSpinner;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.descriptionLabel = descriptionLabel;
    this.forgotButton = forgotButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with a null parent, so the root takes no layout params from any container.
   */
  public static PhoneAuthBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhoneAuthBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // false is passed so that attachment happens only through the explicit addView below; with
    // attachToParent true, parent must not be null.
    final View root = inflater.inflate(R.layout.al_authentification_by_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneAuthBinding bind(final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // enterButton is checked first; if it is missing, no other id is tried and the exception
      // names btn_enter.
      id = R.id.btn_enter;
      final Button enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.edit_password;
      final TextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Found as a plain View because its fields come from AppBarToolbarBinding, which is given
      // this view next.
      final View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so AppBarToolbarBinding.bind is never handed
      // null from here.
      final AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(toolbarView);

      id = R.id.loading_view;
      final View loadingViewView = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewView == null) {
        break missingId;
      }
      // Same pattern as the toolbar: the loading_view view is wrapped only once it is known to
      // exist.
      final LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);

      id = R.id.login_by_email;
      final Button loginByEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (loginByEmailButton == null) {
        break missingId;
      }

      id = R.id.logo_by_phone;
      final ImageView logoByPhone = ViewBindings.findChildViewById(rootView, id);
      if (logoByPhone == null) {
        break missingId;
      }

      id = R.id.password_text_input;
      final TextInputLayout passwordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInput == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      final TextInputEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phoneEditLayout;
      final TextInputLayout phoneEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditLayout == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      final ConstraintLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneSpinner;
      final AppCompatSpinner phoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phoneSpinner == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      final NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The id scroll_content also appears in CaseIntroSlideBinding, but the search here is
      // confined to this layout's root, so the two do not clash.
      id = R.id.scroll_content;
      final ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_description_label_by_code;
      final TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.txt_forgot;
      final Button forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      // Fifteen values go to the constructor by position; several share a type (three Buttons, two
      // TextInputEditTexts, two TextInputLayouts, two ConstraintLayouts), so a swapped argument
      // would compile but bind the wrong widget.
      return new PhoneAuthBinding((ConstraintLayout) rootView, enterButton, passwordEdit, toolbar,
          loadingView, loginByEmailButton, logoByPhone, passwordTextInput, phoneEdit, phoneEditLayout,
          phoneInput, phoneSpinner, scrollContainer, scrollContent, descriptionLabel, forgotButton);
    }
    // id still holds the last assigned value; for example, with every view present except
    // txt_forgot, the message ends in id/txt_forgot.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
