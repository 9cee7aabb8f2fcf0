package app.certificates;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.navigation.Navigator;
import app.ui.binding.ProfileSettingsBinding;
import app.util2.ViewInsetsKt;

import bp.q_2;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.audioservice.AudioPlayerService;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.delivery.screens.profile.ProfileSettingsActivity;
import com.oblezo.delivery.videoservice.VideoService;

import f0.e_2;

import java.util.List;

import app.session.j1_2;

import o0.g2_2;
import o0.k1_2;

import ru.oblezo.skillcup.R;

import theme.ThemeMode;

/**
 * Settings screen: theme switch, legal links, logout and login info. The view binding exists only
 * between p1 and s1.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Package-visible so SettingsFragmentInjector can assign it; filled by the inject call in the
     * constructor.
     */
    Navigator navigator;

    j1_2.c_2 viewModelFactory;

    private ThemeModeViewModel viewModel;

    private enum LegalDocument {TERM_OF_USE, PRIVACY_POLICY}

    /**
     * Injection runs in the constructor, so navigator and viewModelFactory are set before any view
     * callback reads them.
     */
    public SettingsFragment() {
        SkillcupApp.getComponent().inject(this);
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Disables the button first so a second tap cannot start another logout while the completable
     * is pending.
     */
    private void logout() {
        viewModel.showMessage("Log out");

        binding.logout.setEnabled(false);

        // Media services are stopped before logout so no playback continues into the signed-out
        // state.
        stopMediaServices();

        addDisposable(viewModel.logoutCompletable()
                .I(wo.a_2.c())
                .A(xn.a_2.a())
                .G(() -> {
                    // finishAffinity after navigating clears the remaining activities, so Back
                    // cannot return to signed-in screens.
                    navigator.navigateToStart(n2(), null, null);
                    n2().finishAffinity();
                }, Throwable::printStackTrace));
    }

    private void hideBanner() {
        binding.diagnosticButton.setVisibility(View.GONE);
    }

    /**
     * Each service is stopped by starting it with a destroy action, not by stopService.
     */
    private void stopMediaServices() {
        //Stop the AudioPlayerService
        Context context = n2();
        Intent audioIntent = new Intent(context, AudioPlayerService.class);
        audioIntent.putExtra("PLAYER_ACTION", "ru.skillcup.audioplayer.DESTROY_SERVICE");

        //Stop the VideoService
        Intent videoIntent = new Intent(context, VideoService.class);
        // The two services use different extra key names; change a key only together with the
        // service that reads it.
        videoIntent.putExtra("com.oblezo.delivery.videoservice.PLAYER_ACTION",
                "com.oblezo.delivery.videoservice.DESTROY_SERVICE");

        context.startService(audioIntent);
        context.startService(videoIntent);
    }

    private void openDocument(LegalDocument document) {
        // Stays null if a new LegalDocument value is added without a branch here.
        String url = null;
        if (document == LegalDocument.TERM_OF_USE) {
            url = I0().getString(R.string.term_of_use_url);
        } else if (document == LegalDocument.PRIVACY_POLICY) {
            url = I0().getString(R.string.privacy_policy_url);
        }

        viewModel.saveKeyValue(url, null);
    }

    @Override
    public void K1(View view, Bundle savedInstanceState) {
        super.K1(view, savedInstanceState);

        // The view model is created here, so viewModel is null before this method runs.
        viewModel = new j1_2(n2(), viewModelFactory).a(ThemeModeViewModel.class);

        List<View> paddingViews = q_2.o(new View[]{
            binding.changePassword,
            binding.devices,
            binding.privacy,
            binding.terms,
            binding.nightMode,
            binding.txtViewVersion,
            binding.loginInfo,
            binding.logout
        });

        // Side insets go to every row, and the bottom inset goes to the root. For example,
        // padding.left() 16 plus bars.a 24 gives a row start padding of 40.
        ViewInsetsKt.applyPaddingListener(binding.getRoot(), (v, insets, padding) -> {
            e_2 bars = insets.f(g2_2.n_2.g() | g2_2.n_2.a());

            int start = padding.left() + bars.a;
            int end = padding.right() + bars.c;

            paddingViews.forEach(item -> {
                // Vertical padding of the rows is set to 0, so only the root carries the bottom
                // inset.
                k1_2.d(item, start, 0, end, 0);
            });

            // The top stays as given, with no bar inset added.
            v.setPadding(
                padding.left(),
                padding.top(),
                padding.right(),
                padding.bottom() + bars.d);

            return g2_2.b;
        });

        viewModel.showMessage("Open Settings");
        viewModel.showMessageWithArgs("Loaded Screen", Pair.create("Loaded Screen - Title", "Settings"));

        setToolbarTitle(R.string.settings, true);

        addDisposable(wm.a_2.a(binding.changePassword).L0(v -> ((ProfileSettingsActivity) n2()).addPendingFragment(R.id.fragment_container, ChangePasswordFragment.newInstance(), true)));

        addDisposable(wm.a_2.a(binding.privacy).L0(v -> {
            viewModel.showMessage("Clicked Privacy Policy");
            openDocument(LegalDocument.PRIVACY_POLICY);
        }));

        addDisposable(wm.a_2.a(binding.terms).L0(v -> {
            viewModel.showMessage("Clicked Terms of use");
            openDocument(LegalDocument.TERM_OF_USE);
        }));

        binding.txtViewVersion.setText(P0(R.string.sc_settings_app_version, "3.0.11", 912));
        hideBanner();

        binding.logout.setOnClickListener(v -> showConfirmDialog(null, R.string.logout_dialog_msg,
            R.string.logout_dialog_btn_ok, R.string.undo_btn, (dialog, which) -> {
            // Only the positive button logs out; the undo button and dismissing the dialog do
            // nothing.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                logout();
            }
        }));

        binding.nightModeSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            // Unchecking selects SYSTEM, not a light mode.
            viewModel.setThemeMode(isChecked ? ThemeMode.DARK : ThemeMode.SYSTEM);
        });

        addDisposable(viewModel.isDarkModeStream()
            .v0(xn.a_2.a())
            .L0(binding.nightModeSwitch::setChecked));

        addDisposable(viewModel.profileStream()
            .Q0(wo.a_2.c())
            .v0(xn.a_2.a())
            .L0(profile -> {
                // With no profile, loginInfo keeps its previous text.
                if (profile.hasProfile()) {
                    String version = p2().getResources().getString(R.string.login_info_pattern, profile.getProfile().getLoginName());
                    // The pattern is parsed as HTML, so markup in the string resource is rendered.
                    binding.loginInfo.setText(Html.fromHtml(version, Html.FROM_HTML_MODE_COMPACT));
                }
            }));

        binding.devices.setOnClickListener(v -> {
            navigator.openDevices(n2());
        });
    }

    private ProfileSettingsBinding binding = null;

    @Override
    public View p1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProfileSettingsBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void s1() {
        super.s1();

        // The binding is dropped here; any later callback that touches binding would hit null.
        binding = null;
    }
}
