/*
 * Holds typed references to the views of the al_activity_authentification_by_login_password layout
 * so callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required child, wraps the two included layouts in
 * their own binding types and then constructs the instance. bind can also be called directly on a
 * tree that already exists. All fields are final and set once by the private constructor, which
 * only bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.oblezo.skillcup.R;

public final class AuthByLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final TextInputEditText editMail;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputLayout emailTextInput;

  @NonNull
  public final ImageView imgLogo;

  /**
   * Binding for the included loading view, so its children are reached through this object rather
   * than from this class.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final TextInputLayout passwordTextInput;

  /**
   * Not a separate child: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout scrollContent;

  /**
   * Binding for the included toolbar layout, found under the id toolbar_layout and wrapped by
   * AppBarToolbarBinding.bind.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarLayout;

  @NonNull
  public final TextView descriptionLabelByCode;

  private AuthByLoginPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnter,
      @NonNull TextInputEditText editMail, @NonNull TextInputEditText editPassword,
      @NonNull TextInputLayout emailTextInput, @NonNull ImageView imgLogo,
      @NonNull LoadingViewBinding loadingView, @NonNull TextInputLayout passwordTextInput,
      @NonNull ConstraintLayout containerLayout, @NonNull NestedScrollView scrollContainer,
      @NonNull ConstraintLayout scrollContent, @NonNull AppBarToolbarBinding toolbarLayout,
      @NonNull TextView descriptionLabelByCode) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.editMail = editMail;
    this.editPassword = editPassword;
    this.emailTextInput = emailTextInput;
    this.imgLogo = imgLogo;
    this.loadingView = loadingView;
    this.passwordTextInput = passwordTextInput;
    this.containerLayout = containerLayout;
    this.scrollContainer = scrollContainer;
    this.scrollContent = scrollContent;
    this.toolbarLayout = toolbarLayout;
    this.descriptionLabelByCode = descriptionLabelByCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root gets no layout parameters from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static AuthByLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthByLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so parent only lets the root's layout attributes be
    // resolved against it; attaching, when asked for, happens in the addView call below.
    View root = inflater.inflate(R.layout.al_activity_authentification_by_login_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthByLoginPasswordBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still holds the id of the child that was
    // not found.
    int id;
    // A missing child breaks out of this block to the error path that follows it; reaching the
    // return at its end means every lookup succeeded.
    missingId: {
      id = R.id.btn_enter;
      // Lookups stop at the first null, so only one missing id is reported even when several are
      // absent.
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.edit_mail;
      TextInputEditText editMail = ViewBindings.findChildViewById(rootView, id);
      if (editMail == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.email_text_input;
      TextInputLayout emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Runs only after the included view was found; the children inside it are bound by
      // LoadingViewBinding.bind, not checked here.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.password_text_input;
      TextInputLayout passwordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInput == null) {
        break missingId;
      }

      // Taken by a cast of the root instead of a lookup; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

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

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbarLayout = AppBarToolbarBinding.bind(toolbarLayout);

      id = R.id.tv_description_label_by_code;
      TextView descriptionLabelByCode = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabelByCode == null) {
        break missingId;
      }

      return new AuthByLoginPasswordBinding((ConstraintLayout) rootView, btnEnter, editMail,
          editPassword, emailTextInput, imgLogo, binding_loadingView, passwordTextInput,
          containerLayout, scrollContainer, scrollContent, binding_toolbarLayout,
          descriptionLabelByCode);
    }
    // Turns the saved id into its resource name: for example, a missing edit_mail gives a name
    // ending in id/edit_mail, so the message names the absent view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
