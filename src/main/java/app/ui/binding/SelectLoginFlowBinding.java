/*
 * Binds the al_select_login_flow layout, which holds matching views for an email path and a phone
 * path: cards, inner ConstraintLayouts, icons and label texts. It also holds a scrolling area, a
 * support text and an included toolbar. Both inflate overloads pass the new root to bind. bind
 * resolves the thirteen required children in a fixed order, wraps the toolbar in
 * AppBarToolbarBinding and constructs the instance. The first child not found stops the process
 * with an exception naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.oblezo.skillcup.R;

public final class SelectLoginFlowBinding implements ViewBinding {
  /**
   * Returned by getRoot; no other field holds the root in this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionByEmail;

  @NonNull
  public final TextView descriptionEntryByPhone;

  @NonNull
  public final ConstraintLayout entryByEmail;

  @NonNull
  public final ConstraintLayout entryByPhone;

  @NonNull
  public final AppCompatImageView ivEntryByEmail;

  @NonNull
  public final AppCompatImageView ivEntryByPhone;

  @NonNull
  public final TextView labelByEmail;

  @NonNull
  public final TextView labelEntryByCode;

  /**
   * Binding for the included toolbar, found under the id layout_toolbar, which differs from this
   * field's name.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarLayout;

  /**
   * The cards for each path are looked up on their own, apart from entryByEmail and entryByPhone;
   * bind does not check how these views are nested.
   */
  @NonNull
  public final MaterialCardView loginByEmail;

  @NonNull
  public final MaterialCardView loginByPhone;

  /**
   * If the view with id scroll_content is of another class, the assignment in bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvContactSupport;

  private SelectLoginFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionByEmail, @NonNull TextView descriptionEntryByPhone,
      @NonNull ConstraintLayout entryByEmail, @NonNull ConstraintLayout entryByPhone,
      @NonNull AppCompatImageView ivEntryByEmail, @NonNull AppCompatImageView ivEntryByPhone,
      @NonNull TextView labelByEmail, @NonNull TextView labelEntryByCode,
      @NonNull AppBarToolbarBinding toolbarLayout, @NonNull MaterialCardView loginByEmail,
      @NonNull MaterialCardView loginByPhone, @NonNull NestedScrollView scrollContent,
      @NonNull TextView tvContactSupport) {
    this.rootView = rootView;
    this.descriptionByEmail = descriptionByEmail;
    this.descriptionEntryByPhone = descriptionEntryByPhone;
    this.entryByEmail = entryByEmail;
    this.entryByPhone = entryByPhone;
    this.ivEntryByEmail = ivEntryByEmail;
    this.ivEntryByPhone = ivEntryByPhone;
    this.labelByEmail = labelByEmail;
    this.labelEntryByCode = labelEntryByCode;
    this.toolbarLayout = toolbarLayout;
    this.loginByEmail = loginByEmail;
    this.loginByPhone = loginByPhone;
    this.scrollContent = scrollContent;
    this.tvContactSupport = tvContactSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLoginFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root comes back unattached, with no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLoginFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.al_select_login_flow, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLoginFlowBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it is the first one that was missing.
    int id;
    // Each null lookup leaves the block at once, so later children are not looked up.
    missingId: {
      id = R.id.description_by_email;
      TextView descriptionByEmail = ViewBindings.findChildViewById(rootView, id);
      if (descriptionByEmail == null) {
        break missingId;
      }

      id = R.id.description_entry_by_phone;
      TextView descriptionEntryByPhone = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEntryByPhone == null) {
        break missingId;
      }

      id = R.id.entry_by_email;
      ConstraintLayout entryByEmail = ViewBindings.findChildViewById(rootView, id);
      if (entryByEmail == null) {
        break missingId;
      }

      id = R.id.entry_by_phone;
      ConstraintLayout entryByPhone = ViewBindings.findChildViewById(rootView, id);
      if (entryByPhone == null) {
        break missingId;
      }

      id = R.id.iv_entry_by_email;
      AppCompatImageView ivEntryByEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryByEmail == null) {
        break missingId;
      }

      id = R.id.iv_entry_by_phone;
      AppCompatImageView ivEntryByPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryByPhone == null) {
        break missingId;
      }

      id = R.id.label_by_email;
      TextView labelByEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelByEmail == null) {
        break missingId;
      }

      id = R.id.label_entry_by_code;
      TextView labelEntryByCode = ViewBindings.findChildViewById(rootView, id);
      if (labelEntryByCode == null) {
        break missingId;
      }

      // Only the presence of layout_toolbar is checked here; the children inside it are handled by
      // AppBarToolbarBinding.bind on the view that was found.
      id = R.id.layout_toolbar;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbarLayout = AppBarToolbarBinding.bind(toolbarLayout);

      id = R.id.login_by_email;
      MaterialCardView loginByEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginByEmail == null) {
        break missingId;
      }

      id = R.id.login_by_phone;
      MaterialCardView loginByPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginByPhone == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_contact_support;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new SelectLoginFlowBinding((ConstraintLayout) rootView, descriptionByEmail,
          descriptionEntryByPhone, entryByEmail, entryByPhone, ivEntryByEmail, ivEntryByPhone,
          labelByEmail, labelEntryByCode, binding_toolbarLayout, loginByEmail, loginByPhone,
          scrollContent, tvContactSupport);
    }
    // For instance, if tv_contact_support is absent, the message ends with a resource name
    // containing id/tv_contact_support.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
