/*
 * Hosts the settings screen. start launches it with a plain intent, and onCreate inflates the
 * profile layout edge to edge, installs the toolbar as the action bar with a back handler and pads
 * it for insets. On first creation it places a SettingsFragment in the container.
 */
package com.oblezo.delivery.screens.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseActivity;

import androidx.activity.EdgeToEdge;

import app.ui.binding.ProfileBinding;

import androidx.core.view.ViewGroupCompat;

import app.certificates.SettingsFragment;

import app.util2.ViewInsetsKt;

public class ProfileSettingsActivity extends BaseActivity {

  /**
   * Maps the toolbar's home button to the back dispatcher; other items return false so they fall
   * through to other handlers.
   */
  private final MenuProvider menuProvider = new MenuProvider() {
    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
      if (menuItem.getItemId() == android.R.id.home) {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
      }

      return false;
    }
  };

  public static void start(Context context){
    Intent intent = new Intent(context, ProfileSettingsActivity.class);
    context.startActivity(intent);
  }

  /**
   * Injection runs in the constructor, before any lifecycle callback.
   */
  public ProfileSettingsActivity() {
    SkillcupApp.getAppInjector().inject(this);
  }

  @Override
  public void initViews(Bundle savedInstanceState) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Edge-to-edge is enabled before super.onCreate so the window is configured before content is
    // set.
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);

    ProfileBinding binding = ProfileBinding.inflate(getLayoutInflater());
    ViewGroupCompat.installCompatInsetsDispatch(binding.getRoot());
    setContentView(binding.getRoot());

    setSupportActionBar(binding.settingsToolbar.toolbar);
    // Tied to this lifecycle at CREATED, so the provider is removed automatically once the
    // activity drops below that state.
    addMenuProvider(menuProvider, this, Lifecycle.State.CREATED);
    ViewInsetsKt.applyPaddingExceptBottom(binding.settingsToolbar.toolbar);

    // On recreation the fragment manager restores the fragment itself; replacing it again would
    // discard that restored instance.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(binding.fragmentContainer.getId(), SettingsFragment.newInstance())
          .commit();
    }
  }
}
