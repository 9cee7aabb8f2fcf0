/*
 * Binds the session-code check screen, whose root is a NestedScrollView holding a code-entry
 * widget, a request-code text and three verification texts. inflate expands the layout without
 * attaching and passes the root to bind. bind resolves each child by id in order and hands them to
 * the private constructor. The first id that cannot be found ends the lookups with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.screens.custom.CodeVerificationView;

import ru.oblezo.skillcup.R;

public final class SessionCodeValidationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CodeVerificationView codeVerification;

  @NonNull
  public final AppCompatTextView requestCode;

  @NonNull
  public final TextView verificationSource;

  @NonNull
  public final TextView verificationSubtitle;

  @NonNull
  public final TextView verificationTitle;

  /**
   * The three TextView parameters share a type, so source, subtitle and title must be passed in
   * this exact order; swapping them compiles and binds the wrong views.
   */
  private SessionCodeValidationBinding(@NonNull NestedScrollView rootView,
      @NonNull CodeVerificationView codeVerification, @NonNull AppCompatTextView requestCode,
      @NonNull TextView verificationSource, @NonNull TextView verificationSubtitle,
      @NonNull TextView verificationTitle) {
    this.rootView = rootView;
    this.codeVerification = codeVerification;
    this.requestCode = requestCode;
    this.verificationSource = verificationSource;
    this.verificationSubtitle = verificationSubtitle;
    this.verificationTitle = verificationTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionCodeValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's NestedScrollView
    // root, which bind casts.
    View root = inflater.inflate(R.layout.al_fragment_session_code_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionCodeValidationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by name.
    int id;
    // codeVerification is checked first, so its absence, or another class under that id
    // (ClassCastException on assignment), fails before any text view is looked at.
    missingId: {
      id = R.id.codeVerification;
      CodeVerificationView codeVerification = ViewBindings.findChildViewById(rootView, id);
      if (codeVerification == null) {
        break missingId;
      }

      id = R.id.requestCode;
      AppCompatTextView requestCode = ViewBindings.findChildViewById(rootView, id);
      if (requestCode == null) {
        break missingId;
      }

      id = R.id.verification_source;
      TextView verificationSource = ViewBindings.findChildViewById(rootView, id);
      if (verificationSource == null) {
        break missingId;
      }

      id = R.id.verification_subtitle;
      TextView verificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationSubtitle == null) {
        break missingId;
      }

      id = R.id.verification_title;
      TextView verificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationTitle == null) {
        break missingId;
      }

      // Cast to NestedScrollView only after all five lookups succeed, so a wrong root type
      // surfaces only when every child is present.
      return new SessionCodeValidationBinding((NestedScrollView) rootView, codeVerification,
          requestCode, verificationSource, verificationSubtitle, verificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
