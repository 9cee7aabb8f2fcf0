/*
 * Settings screen: inflates a view binding, pads its rows around system bars and cutouts, and
 * wires each row to an action such as password change, session list, legal documents, theme switch
 * or logout. The constructor runs injection, then onViewCreated uses viewModelFactory to build an
 * activity-scoped ThemeModeViewModel that every later handler reads. binding is non-null only
 * between onCreateView and onDestroyView, so callbacks that can arrive later check it first. Rx
 * subscriptions are handed to addDisposable.
 */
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

import app.navigation.Navigation;
import app.ui.binding.ProfileSettingsBinding;
import app.util2.ViewInsetsKt;

import kotlin.collections.CollectionsKt;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.audioservice.AudioPlayerService;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.delivery.screens.profile.ProfileSettingsActivity;
import com.oblezo.delivery.videoservice.VideoService;

import androidx.core.graphics.Insets;

import java.util.List;

import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import ru.oblezo.skillcup.R;

import app.theme.ThemeMode;

public class SettingsFragment extends BaseFragment {

    /**
     * Package-private so SettingsFragmentInjector, in the same package, can assign it.
     */
    Navigation navigator;

    ViewModelProvider.Factory viewModelFactory;

    /**
     * Null until onViewCreated assigns it; the click handlers and logout run only after that.
     */
    private ThemeModeViewModel viewModel;

    private enum LegalDocument {TERM_OF_USE, PRIVACY_POLICY}

    public SettingsFragment() {
        // Runs in the constructor so viewModelFactory is set before onViewCreated reads it.
        SkillcupApp.getAppInjector().inject(this);
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Disables the button, stops the media services, then runs the logout completable on the io
     * scheduler. On success it opens authorization selection; on error it re-enables the button.
     */
    private void logout() {
        viewModel.trackAnalyticsFailure("Log out");

        // Stops a second tap from starting a second logout while the first is still running.
        binding.logout.setEnabled(false);

        stopMediaServices();

        addDisposable(viewModel.logoutCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    navigator.openAuthorizationSelection(requireActivity(), null, null);
                    // Finishing every activity in this task affinity means Back cannot return to
                    // settings after logout.
                    requireActivity().finishAffinity();
                }, throwable -> {
                    throwable.printStackTrace();
                    // The error can arrive after onDestroyView has cleared binding.
                    if (binding != null) {
                        binding.logout.setEnabled(true);
                    }
                }));
    }

    private void hideBanner() {
        binding.diagnosticButton.setVisibility(View.GONE);
    }

    /**
     * Sends each service a start command whose extra asks it to shut down. The two services read
     * different extra keys, so each intent uses its own key.
     */
    private void stopMediaServices() {
        //Stop the AudioPlayerService
        Context context = requireActivity();
        Intent audioIntent = new Intent(context, AudioPlayerService.class);
        audioIntent.putExtra("PLAYER_ACTION", "ru.skillcup.audioplayer.DESTROY_SERVICE");

        //Stop the VideoService
        Intent videoIntent = new Intent(context, VideoService.class);
        videoIntent.putExtra("com.oblezo.delivery.videoservice.PLAYER_ACTION",
                "com.oblezo.delivery.videoservice.DESTROY_SERVICE");

        context.startService(audioIntent);
        context.startService(videoIntent);
    }

    private void openDocument(LegalDocument document) {
        // Each current enum constant has a branch; any constant without one would pass a null url.
        String url = null;
        if (document == LegalDocument.TERM_OF_USE) {
            url = getResources().getString(R.string.term_of_use_url);
        } else if (document == LegalDocument.PRIVACY_POLICY) {
            url = getResources().getString(R.string.privacy_policy_url);
        }

        navigator.openCustomTab(requireActivity(), url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the ViewModel outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(ThemeModeViewModel.class);

        List<View> paddingViews = CollectionsKt.listOf(new View[]{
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
        // padding.getLeft() 16 plus bars.left 24 gives a row start padding of 40.
        ViewInsetsKt.applyPaddingListener(binding.getRoot(), (v, insets, padding) -> {
            // Combines system bars with display cutout so rows clear whichever inset is larger.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            int start = padding.getLeft() + bars.left;
            int end = padding.getRight() + bars.right;

            paddingViews.forEach(item -> {
                // Also sets top and bottom padding to 0, which replaces any vertical padding the
                // rows had.
                ViewCompat.setPaddingRelative(item, start, 0, end, 0);
            });

            // The root keeps its original padding on three sides and grows only at the bottom; the
            // top inset is not applied here.
            v.setPadding(
                padding.getLeft(),
                padding.getTop(),
                padding.getRight(),
                padding.getBottom() + bars.bottom);

            // Consuming the insets stops them from reaching child views, so the rows are not
            // padded twice.
            return WindowInsetsCompat.CONSUMED;
        });

        viewModel.trackAnalyticsFailure("Open Settings");
        viewModel.trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Settings"));

        setToolbarTitleResource(R.string.settings, true);

        // The cast assumes the host is ProfileSettingsActivity; any other host throws
        // ClassCastException on click.
        addDisposable(clicks(binding.changePassword, v -> ((ProfileSettingsActivity) requireActivity()).addPendingFragment(R.id.fragment_container, ChangePasswordFragment.newInstance(), true)));

        addDisposable(clicks(binding.privacy, v -> {
            viewModel.trackAnalyticsFailure("Clicked Privacy Policy");
            openDocument(LegalDocument.PRIVACY_POLICY);
        }));

        addDisposable(clicks(binding.terms, v -> {
            viewModel.trackAnalyticsFailure("Clicked Terms of use");
            openDocument(LegalDocument.TERM_OF_USE);
        }));

        // The format string receives one string argument and one integer argument.
        binding.txtViewVersion.setText(getString(R.string.sc_settings_app_version, "3.0.11", 912));
        hideBanner();

        binding.logout.setOnClickListener(v -> showConfirmDialog(null, R.string.logout_dialog_msg,
            R.string.logout_dialog_btn_ok, R.string.undo_btn, (dialog, which) -> {
            // Only the positive button logs out; the other button closes the dialog and does
            // nothing else.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                logout();
            }
        }));

        binding.nightModeSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            // Unchecking maps to SYSTEM, not to a light mode.
            viewModel.setThemeMode(isChecked ? ThemeMode.DARK : ThemeMode.SYSTEM);
        });

        // setChecked with the current state does not fire the change listener, so this stream and
        // the listener above do not loop.
        addDisposable(viewModel.isDarkModeStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(binding.nightModeSwitch::setChecked));

        addDisposable(viewModel.profileStream()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(profile -> {
                // An empty profile leaves the login text as it was.
                if (profile.isPresent()) {
                    String loginInfo = requireContext().getResources().getString(R.string.login_info_pattern, profile.get().getLoginName());
                    // Compact mode renders the markup in the pattern as styled text.
                    binding.loginInfo.setText(Html.fromHtml(loginInfo, Html.FROM_HTML_MODE_COMPACT));
                }
            }));

        binding.devices.setOnClickListener(v -> {
            navigator.openSession(requireActivity());
        });
    }

    /**
     * RxBinding's clicks are an RxJava 3 stream; the fragment keeps its disposables as RxJava 2
     * ones.
     */
    private static Disposable clicks(View view, io.reactivex.rxjava3.functions.Consumer<kotlin.Unit> onClick) {
        // Subscribes at once; the returned RxJava 2 Disposable only disposes the RxJava 3
        // subscription.
        return Disposables.fromAction(RxView.clicks(view).subscribe(onClick)::dispose);
    }

    private ProfileSettingsBinding binding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager attaches it.
        binding = ProfileSettingsBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops view references while the fragment may still live on the back stack.
        binding = null;
    }
}
