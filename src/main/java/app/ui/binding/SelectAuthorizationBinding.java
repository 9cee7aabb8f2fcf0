/*
 * Gives typed access to the views of the al_select_authorization layout, whose top element must be
 * a ConstraintLayout. Either inflate overload ends in bind, which searches twelve required child
 * ids in alphabetical order. It hands them to the private constructor only when all were found.
 * The first missing one stops the search and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class SelectAuthorizationBinding implements ViewBinding {
  /**
   * Returned by getRoot and not exposed as a second public field; bind casts the root to
   * ConstraintLayout only at the very end.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton contactSupport;

  /**
   * entryByCode and entryByEmail are a pair, as are the matching iv, label and loginBy fields;
   * bind searches each pair code first, then email.
   */
  @NonNull
  public final ConstraintLayout entryByCode;

  @NonNull
  public final ConstraintLayout entryByEmail;

  @NonNull
  public final AppCompatImageView ivEntryByCode;

  @NonNull
  public final AppCompatImageView ivEntryByEmail;

  @NonNull
  public final TextView labelEntryByCode;

  @NonNull
  public final TextView labelEntryByEmail;

  /**
   * Both login fields are MaterialCardView instances, separate from the entryBy ConstraintLayouts;
   * all four must exist.
   */
  @NonNull
  public final MaterialCardView loginByCode;

  @NonNull
  public final MaterialCardView loginByEmail;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView selectAuthorizationMode;

  private SelectAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton contactSupport, @NonNull ConstraintLayout entryByCode,
      @NonNull ConstraintLayout entryByEmail, @NonNull AppCompatImageView ivEntryByCode,
      @NonNull AppCompatImageView ivEntryByEmail, @NonNull TextView labelEntryByCode,
      @NonNull TextView labelEntryByEmail, @NonNull MaterialCardView loginByCode,
      @NonNull MaterialCardView loginByEmail, @NonNull AppCompatImageView logo,
      @NonNull NestedScrollView scrollContent, @NonNull TextView selectAuthorizationMode) {
    this.rootView = rootView;
    this.contactSupport = contactSupport;
    this.entryByCode = entryByCode;
    this.entryByEmail = entryByEmail;
    this.ivEntryByCode = ivEntryByCode;
    this.ivEntryByEmail = ivEntryByEmail;
    this.labelEntryByCode = labelEntryByCode;
    this.labelEntryByEmail = labelEntryByEmail;
    this.loginByCode = loginByCode;
    this.loginByEmail = loginByEmail;
    this.logo = logo;
    this.scrollContent = scrollContent;
    this.selectAuthorizationMode = selectAuthorizationMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and attach off, so addView is skipped and the view comes back
   * detached, without layout parameters from any parent.
   */
  @NonNull
  public static SelectAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true, the view is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.al_select_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAuthorizationBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was looked up last.
    int id;
    // A null lookup breaks out with id still set to the id being searched; the code after the
    // block runs only through such a break.
    missingId: {
      id = R.id.contact_support;
      AppCompatButton contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.entry_by_code;
      ConstraintLayout entryByCode = ViewBindings.findChildViewById(rootView, id);
      if (entryByCode == null) {
        break missingId;
      }

      id = R.id.entry_by_email;
      ConstraintLayout entryByEmail = ViewBindings.findChildViewById(rootView, id);
      if (entryByEmail == null) {
        break missingId;
      }

      id = R.id.iv_entry_by_code;
      AppCompatImageView ivEntryByCode = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryByCode == null) {
        break missingId;
      }

      id = R.id.iv_entry_by_email;
      AppCompatImageView ivEntryByEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryByEmail == null) {
        break missingId;
      }

      id = R.id.label_entry_by_code;
      TextView labelEntryByCode = ViewBindings.findChildViewById(rootView, id);
      if (labelEntryByCode == null) {
        break missingId;
      }

      id = R.id.label_entry_by_email;
      TextView labelEntryByEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEntryByEmail == null) {
        break missingId;
      }

      id = R.id.login_by_code;
      MaterialCardView loginByCode = ViewBindings.findChildViewById(rootView, id);
      if (loginByCode == null) {
        break missingId;
      }

      id = R.id.login_by_email;
      MaterialCardView loginByEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginByEmail == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.select_authorization_mode;
      TextView selectAuthorizationMode = ViewBindings.findChildViewById(rootView, id);
      if (selectAuthorizationMode == null) {
        break missingId;
      }

      // The cast is done last, so a root of the wrong type that also lacks a child reports the
      // missing id rather than a ClassCastException.
      return new SelectAuthorizationBinding((ConstraintLayout) rootView, contactSupport,
          entryByCode, entryByEmail, ivEntryByCode, ivEntryByEmail, labelEntryByCode,
          labelEntryByEmail, loginByCode, loginByEmail, logo, scrollContent,
          selectAuthorizationMode);
    }
    // Example: if contact_support is absent, it is the first id searched, so nothing else is
    // looked up and the message ends with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
