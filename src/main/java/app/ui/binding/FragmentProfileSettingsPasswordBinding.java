/*
 * Resolves the al_fragment_profile_settings_password layout into typed fields. These are three
 * TextInputEditText fields with three TextInputLayout wrappers, a save Button and its container, a
 * scroll view, an inputs container, and the root exposed again as rootContent. inflate builds the
 * tree and delegates to bind, which fills ten fields by id lookup and one by casting the root.
 * bind throws a NullPointerException naming the first id it does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.oblezo.skillcup.R;

public final class FragmentProfileSettingsPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each edit field and its TextInputLayout wrapper are separate fields that the binding does not
   * link, so callers must pair current, new and repeat themselves.
   */
  @NonNull
  public final TextInputEditText editPasswordCurrent;

  @NonNull
  public final TextInputEditText editPasswordNew;

  @NonNull
  public final TextInputEditText editPasswordRepeat;

  @NonNull
  public final ConstraintLayout inputs;

  @NonNull
  public final TextInputLayout layoutPasswordCurrent;

  @NonNull
  public final TextInputLayout layoutPasswordNew;

  @NonNull
  public final TextInputLayout layoutPasswordRepeat;

  /**
   * Same object as the private root returned by getRoot, obtained by the cast in bind rather than
   * by lookup.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final Button save;

  @NonNull
  public final LinearLayout saveContainer;

  @NonNull
  public final NestedScrollView scrollviewContent;

  private FragmentProfileSettingsPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editPasswordCurrent, @NonNull TextInputEditText editPasswordNew,
      @NonNull TextInputEditText editPasswordRepeat, @NonNull ConstraintLayout inputs,
      @NonNull TextInputLayout layoutPasswordCurrent, @NonNull TextInputLayout layoutPasswordNew,
      @NonNull TextInputLayout layoutPasswordRepeat, @NonNull ConstraintLayout rootContent,
      @NonNull Button save, @NonNull LinearLayout saveContainer,
      @NonNull NestedScrollView scrollviewContent) {
    this.rootView = rootView;
    this.editPasswordCurrent = editPasswordCurrent;
    this.editPasswordNew = editPasswordNew;
    this.editPasswordRepeat = editPasswordRepeat;
    this.inputs = inputs;
    this.layoutPasswordCurrent = layoutPasswordCurrent;
    this.layoutPasswordNew = layoutPasswordNew;
    this.layoutPasswordRepeat = layoutPasswordRepeat;
    this.rootContent = rootContent;
    this.save = save;
    this.saveContainer = saveContainer;
    this.scrollviewContent = scrollviewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached against parent for layout params, then attached by hand below, so bind
    // sees the layout root rather than the parent.
    View root = inflater.inflate(R.layout.al_fragment_profile_settings_password, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsPasswordBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a lookup fails and breaks out, it still
    // identifies the missing view for the message at the end.
    int id;
    missingId: {
      id = R.id.edit_password_current;
      TextInputEditText editPasswordCurrent = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordCurrent == null) {
        break missingId;
      }

      id = R.id.edit_password_new;
      TextInputEditText editPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordNew == null) {
        break missingId;
      }

      id = R.id.edit_password_repeat;
      TextInputEditText editPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.inputs;
      ConstraintLayout inputs = ViewBindings.findChildViewById(rootView, id);
      if (inputs == null) {
        break missingId;
      }

      id = R.id.layout_password_current;
      TextInputLayout layoutPasswordCurrent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordCurrent == null) {
        break missingId;
      }

      id = R.id.layout_password_new;
      TextInputLayout layoutPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordNew == null) {
        break missingId;
      }

      id = R.id.layout_password_repeat;
      TextInputLayout layoutPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordRepeat == null) {
        break missingId;
      }

      // Cast between lookups, so a root of the wrong type throws ClassCastException before save,
      // save_container and scrollview_content are checked.
      ConstraintLayout rootContent = (ConstraintLayout) rootView;

      id = R.id.save;
      // Declared as android.widget.Button, so any Button subclass under this id matches.
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.save_container;
      LinearLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.scrollview_content;
      NestedScrollView scrollviewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewContent == null) {
        break missingId;
      }

      // Reached only when all ten lookups return non-null views, so no field of the returned
      // binding is null.
      return new FragmentProfileSettingsPasswordBinding((ConstraintLayout) rootView,
          editPasswordCurrent, editPasswordNew, editPasswordRepeat, inputs, layoutPasswordCurrent,
          layoutPasswordNew, layoutPasswordRepeat, rootContent, save, saveContainer,
          scrollviewContent);
    }
    // Example: if layout_password_new is absent, the four lookups and layout_password_current
    // before it succeed, and the message names id/layout_password_new.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
