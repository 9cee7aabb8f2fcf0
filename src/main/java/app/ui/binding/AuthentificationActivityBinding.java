/*
 * Gives the e-mail log-in screen typed references to the views of al_activity_authentification.
 * Both inflate overloads build the tree from that layout and pass it to bind, and bind can also
 * wrap a tree inflated elsewhere. bind looks up each required id beneath the root in a fixed order
 * and wraps the toolbar and loading include roots in their own binding classes. It creates the
 * instance only when every lookup succeeds, and the first absent id ends the search with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.oblezo.skillcup.R;

/**
 * Views of the e-mail log-in layout (al_activity_authentification).
 */
public final class AuthentificationActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * toolbarLayout and loadingView are not the found views. They are nested bindings that
   * AppBarToolbarBinding.bind and LoadingViewBinding.bind build from the views with ids
   * toolbar_layout and loading_view.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarLayout;
  @NonNull
  public final TextInputLayout emailTextInput;
  @NonNull
  public final TextInputEditText emailEdit;
  @NonNull
  public final TextInputLayout passwordTextInput;
  @NonNull
  public final TextInputEditText passwordEdit;
  @NonNull
  public final NestedScrollView scrollContainer;
  @NonNull
  public final ConstraintLayout scrollContent;
  @NonNull
  public final Button loginButton;
  @NonNull
  public final Button forgotButton;
  @NonNull
  public final Button loginByPhoneButton;
  @NonNull
  public final LoadingViewBinding loadingView;
  private AuthentificationActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarToolbarBinding toolbarLayout,
      @NonNull TextInputLayout emailTextInput,
      @NonNull TextInputEditText emailEdit,
      @NonNull TextInputLayout passwordTextInput,
      @NonNull TextInputEditText passwordEdit,
      @NonNull NestedScrollView scrollContainer,
      @NonNull ConstraintLayout scrollContent,
      @NonNull Button loginButton,
      @NonNull Button forgotButton,
      @NonNull Button loginByPhoneButton,
      @NonNull LoadingViewBinding loadingView) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.emailTextInput = emailTextInput;
    this.emailEdit = emailEdit;
    this.passwordTextInput = passwordTextInput;
    this.passwordEdit = passwordEdit;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.loginButton = loginButton;
    this.forgotButton = forgotButton;
    this.loginByPhoneButton = loginByPhoneButton;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthentificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthentificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout attributes resolve against it. attachToRoot
    // stays false, so the inflater returns the layout's own root rather than parent, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.al_activity_authentification, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent. The view is added
      // before bind, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthentificationActivityBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    // For example, if email_text_input exists but email_edit does not, id is R.id.email_edit at
    // the break and the exception names email_edit.
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) {
        break missingId;
      }
      // The toolbar include is bound at once, before the e-mail lookups, so any failure inside
      // AppBarToolbarBinding.bind surfaces ahead of a view missing later in this list.
      AppBarToolbarBinding toolbarLayout = AppBarToolbarBinding.bind(toolbarLayoutView);

      id = R.id.email_text_input;
      // findChildViewById returns a generic view type. A view with this id but of another class
      // throws ClassCastException at this assignment, not the missing-view error.
      TextInputLayout emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.email_edit;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.password_text_input;
      TextInputLayout passwordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInput == null) {
        break missingId;
      }

      id = R.id.password_edit;
      TextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // Field names here do not follow the ids: loginButton is btn_login and forgotButton is
      // txt_forgot. The exception message uses the id name, and txt_forgot must still be a Button
      // in the layout.
      id = R.id.btn_login;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.txt_forgot;
      Button forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.login_by_phone_button;
      Button loginByPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (loginByPhoneButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingViewView = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewView == null) {
        break missingId;
      }
      LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewView);

      // The root cast runs only after every lookup has passed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new AuthentificationActivityBinding((ConstraintLayout) rootView, toolbarLayout, emailTextInput, emailEdit, passwordTextInput, passwordEdit, scrollContainer, scrollContent, loginButton, forgotButton, loginByPhoneButton, loadingView);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
