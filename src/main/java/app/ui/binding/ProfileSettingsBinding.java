/*
 * Binds the al_fragment_profile_settings layout, a NestedScrollView that holds setting rows for
 * password, devices, privacy and terms, a night-mode row with a switch, a logout row, a diagnostic
 * button, login and version labels, and several icons and texts. inflate creates the view tree and
 * bind resolves each child in a fixed order. bind either returns a fully populated wrapper or
 * throws with the id of the first child it could not find. The scroll view root appears both as
 * getRoot and as the scrollView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblezo.delivery.common.widgets.SettingCompoundView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.oblezo.skillcup.R;

public final class ProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Four rows use SettingCompoundView, and each must have that type in the layout, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SettingCompoundView changePassword;

  @NonNull
  public final SettingCompoundView devices;

  @NonNull
  public final AppCompatImageView diagnosticButton;

  @NonNull
  public final AppCompatTextView loginInfo;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final ConstraintLayout nightMode;

  @NonNull
  public final SwitchMaterial nightModeSwitch;

  @NonNull
  public final SettingCompoundView privacy;

  /**
   * Same object as rootView; bind fills it with a cast, not a lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatImageView startImage;

  @NonNull
  public final AppCompatImageView startImageNightMode;

  @NonNull
  public final SettingCompoundView terms;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView textNightMode;

  @NonNull
  public final TextView txtViewVersion;

  /**
   * Private, so every instance comes from bind, with all fifteen view fields non-null.
   */
  private ProfileSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull SettingCompoundView changePassword, @NonNull SettingCompoundView devices,
      @NonNull AppCompatImageView diagnosticButton, @NonNull AppCompatTextView loginInfo,
      @NonNull LinearLayout logout, @NonNull ConstraintLayout nightMode,
      @NonNull SwitchMaterial nightModeSwitch, @NonNull SettingCompoundView privacy,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatImageView startImage,
      @NonNull AppCompatImageView startImageNightMode, @NonNull SettingCompoundView terms,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView textNightMode,
      @NonNull TextView txtViewVersion) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.devices = devices;
    this.diagnosticButton = diagnosticButton;
    this.loginInfo = loginInfo;
    this.logout = logout;
    this.nightMode = nightMode;
    this.nightModeSwitch = nightModeSwitch;
    this.privacy = privacy;
    this.scrollView = scrollView;
    this.startImage = startImage;
    this.startImageNightMode = startImageNightMode;
    this.terms = terms;
    this.text = text;
    this.textNightMode = textNightMode;
    this.txtViewVersion = txtViewVersion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned root is the scroll view; parent only
    // supplies layout parameters unless attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.al_fragment_profile_settings, parent, false);
    // A true value needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first id checked; if several are absent, the message names whichever appears earliest
      // in this sequence.
      id = R.id.change_password;
      SettingCompoundView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.devices;
      SettingCompoundView devices = ViewBindings.findChildViewById(rootView, id);
      if (devices == null) {
        break missingId;
      }

      id = R.id.diagnostic_button;
      // A view with this id but another class fails at this assignment with ClassCastException
      // rather than reaching the missing-id path.
      AppCompatImageView diagnosticButton = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticButton == null) {
        break missingId;
      }

      id = R.id.login_info;
      AppCompatTextView loginInfo = ViewBindings.findChildViewById(rootView, id);
      if (loginInfo == null) {
        break missingId;
      }

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.night_mode;
      ConstraintLayout nightMode = ViewBindings.findChildViewById(rootView, id);
      if (nightMode == null) {
        break missingId;
      }

      id = R.id.night_mode_switch;
      SwitchMaterial nightModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nightModeSwitch == null) {
        break missingId;
      }

      id = R.id.privacy;
      SettingCompoundView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      // The cast follows the privacy check, so a root other than a NestedScrollView throws
      // ClassCastException here, before start_image and the later ids are examined.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.start_image;
      AppCompatImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.start_image_night_mode;
      AppCompatImageView startImageNightMode = ViewBindings.findChildViewById(rootView, id);
      if (startImageNightMode == null) {
        break missingId;
      }

      id = R.id.terms;
      SettingCompoundView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_night_mode;
      AppCompatTextView textNightMode = ViewBindings.findChildViewById(rootView, id);
      if (textNightMode == null) {
        break missingId;
      }

      id = R.id.txt_view_version;
      TextView txtViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtViewVersion == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as scrollView, so both fields refer to one view.
      return new ProfileSettingsBinding((NestedScrollView) rootView, changePassword, devices,
          diagnosticButton, loginInfo, logout, nightMode, nightModeSwitch, privacy, scrollView,
          startImage, startImageNightMode, terms, text, textNightMode, txtViewVersion);
    }
    // Example: if only night_mode_switch is missing, the first six lookups pass, id holds
    // R.id.night_mode_switch, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
