/*
 * Wires the profile screen's layout to two view models taken from the injected factory.
 * onViewCreated sets the click handlers and subscribes to the view models' streams, handing each
 * subscription to addViewDisposable. loadContent runs the refresh chain both at start and on every
 * swipe. The binding exists from onCreateView until onDestroyView nulls it, which is why the
 * refresh chain's final callback checks it. A new avatar comes through the crop launcher, whose
 * result arrives in onAvatarCropped.
 */
package app.certificates;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.canhub.cropper.CropImageView;
import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.delivery.common.android.IntentHelper;
import com.oblezo.delivery.common.widgets.ProfileItemView;
import com.oblezo.domain.entity.Profile;
import com.oblezo.domain.entity.task.TaskStateCounter;

import app.imagepicker.ImageCropContract;
import app.tasks.TasksFragment;
import app.ui.binding.ProfileFragmentBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.oblezo.skillcup.R;

/**
 * The Profile tab: the user's card (avatar, name, position, department, location), the task
 * counters, the duels, favourites and certificates rows, and the bell and gear of the top bar. Its
 * rows go through the event hub (ProfileViewModel, CertificatesViewModel) to the screens the home
 * screen pushes over this tab; a tap on the avatar picks, crops and uploads a new one.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Set by ProfileFragmentInjector from the inject call in the constructor.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Both view models come from the same fragment-scoped ViewModelProvider built in
     * onViewCreated.
     */
    private ProfileViewModel viewModel;
    private CertificatesViewModel certificatesViewModel;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private ProfileFragmentBinding binding;
    private CertificateListAdapter certificatesAdapter;

    /**
     * The crop screen shows the image picker itself when it is given no image; a cancelled or
     * failed crop uploads nothing.
     */
    private final ActivityResultLauncher<Uri> cropAvatar = registerForActivityResult(
            new ImageCropContract(), this::onAvatarCropped);

    /**
     * Injection runs in the constructor, so viewModelFactory is already set when onViewCreated
     * builds the ViewModelProvider.
     */
    public ProfileFragment() {
        SkillcupApp.getAppInjector().inject(this);
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = ProfileFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with showActionBar in onDestroyView, so the tab hides the bar only while its view
        // exists.
        hideActionBar();

        // With the fragment as owner, both view models survive view recreation and configuration
        // changes and are handed back on later onViewCreated calls.
        ViewModelProvider provider = new ViewModelProvider(this, viewModelFactory);
        viewModel = provider.get(ProfileViewModel.class);
        certificatesViewModel = provider.get(CertificatesViewModel.class);

        // Logged each time the view is created, not once per fragment instance.
        viewModel.trackAnalyticsEvent("Loaded Screen", android.util.Pair.create("Loaded Screen - Title", "Profile"));

        // A tap on a certificate hands its URL, trajectory name and stage name to
        // certificatesViewModel.uploadCertificate.
        certificatesAdapter = new CertificateListAdapter(
                (url, trajectoryName, stageName) -> certificatesViewModel.uploadCertificate(url, trajectoryName, stageName));
        binding.certificates.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.certificates.setAdapter(certificatesAdapter);

        binding.imageViewAvatar.setOnClickListener(v -> cropAvatar.launch(Uri.EMPTY));
        binding.notificationsLayout.setOnClickListener(v -> viewModel.openNotifications());
        binding.settingsLayout.setOnClickListener(v -> viewModel.openSettings());
        binding.duelsClickableView.setOnClickListener(v -> viewModel.openDuels());
        binding.favoriteClickableView.setOnClickListener(v -> viewModel.openFavorites());
        binding.certificatesClickableView.setOnClickListener(v -> certificatesViewModel.openCertificatesScreen());
        binding.inProgressTaskView.setOnClickListener(v -> viewModel.openTasks(TasksFragment.TaskType2.IN_PROGRESS));
        binding.expiredTaskView.setOnClickListener(v -> viewModel.openTasks(TasksFragment.TaskType2.OVERDUE));
        binding.completedTaskView.setOnClickListener(v -> viewModel.openTasks(TasksFragment.TaskType2.COMPLETED));
        // Builds a mail to the support address from resources, passing the app name and a
        // device-info text built from the resources.
        binding.contactSupportClickable.setOnClickListener(v -> IntentHelper.sendEmail(requireContext(),
                getString(R.string.email_support), getString(R.string.app_name),
                IntentHelper.buildDeviceInfo(getResources())));
        // A pull to refresh reruns the same chain as the first load, and that chain's doFinally
        // stops the spinner.
        binding.swipeRefresh.setOnRefreshListener(this::loadContent);

        // The profile arrives as an optional; an empty value leaves the card showing whatever it
        // showed before.
        addViewDisposable(viewModel.observeProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    if (profile.isPresent()) {
                        showProfile(profile.get());
                    }
                }));
        // No subscribeOn is given here, so the subscription happens on the calling thread.
        addViewDisposable(viewModel.observeLoading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> binding.preloadProgress.setVisibility(loading ? View.VISIBLE : View.GONE)));
        // Only the badge's visibility follows the count: any positive value shows it and zero
        // hides it.
        addViewDisposable(viewModel.observeUnseenNotificationCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unseen -> binding.notificationsBadge.setVisibility(unseen > 0 ? View.VISIBLE : View.GONE),
                        Throwable::printStackTrace));
        // The number is always written, and the badge depends on it: for 3 the text is "3" and the
        // badge is visible; for 0 the text is "0" and the badge is gone.
        addViewDisposable(viewModel.observeIncomingCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(incoming -> {
                    binding.textViewDuelsCount.setText(String.valueOf(incoming));
                    binding.duelsBadge.setVisibility(incoming > 0 ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
        addViewDisposable(viewModel.observeFavoriteCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> binding.textViewFavoritesCount.setText(String.valueOf(count))));
        // Each emission shows or hides all six views of the certificates row at once through
        // showCertificatesRow.
        addViewDisposable(certificatesViewModel.getShowCertificates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCertificatesRow, Throwable::printStackTrace));
        // Each emitted list is passed to the adapter's submitList, so the horizontal row follows
        // the view model's certificates.
        addViewDisposable(certificatesViewModel.getCertificates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(certificatesAdapter::submitList, Throwable::printStackTrace));
        addViewDisposable(certificatesViewModel.getCertificatesTotal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(total -> binding.textViewCertificatesCount.setText(String.valueOf(total)),
                        Throwable::printStackTrace));

        // Runs the same refresh chain that a swipe triggers, now that every subscription above is
        // in place.
        loadContent();
    }

    /**
     * Profile, notifications, favourites and pending duel results are refreshed together; the
     * task counters and certificates follow.
     */
    private void loadContent() {
        // Each refresh in buildContent already goes on past its own failure; one that can't even be
        // built (its repository not there yet) doesn't hold up the counters either.
        addViewDisposable(io.reactivex.Completable.defer(viewModel::buildContent).onErrorComplete()
                .andThen(certificatesViewModel.refreshCertificatesCompletable())
                .andThen(viewModel.observeTaskStates())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // The chain can finish after onDestroyView has set binding to null, so the
                    // spinner is reset only while the view still exists.
                    if (binding != null) {
                        binding.swipeRefresh.setRefreshing(false);
                    }
                })
                .subscribe(this::showTaskCounters, Throwable::printStackTrace));
    }

    private void showProfile(Profile profile) {
        binding.textViewUserName.setText(getString(R.string.profile_user_name, profile.getFirstName(), profile.getLastName()));
        binding.imageViewAvatar.setImageURI(profile.getAvatar());
        showItem(binding.userPosition, profile.getPosition());
        showItem(binding.userDepartment, profile.getDepartment());
        showItem(binding.userLocation, profile.getLocation());
    }

    /**
     * Null or empty text hides the row. For example, null gives GONE and leaves the old text, ""
     * gives GONE and writes "", and "Sales" gives VISIBLE and writes "Sales".
     */
    private static void showItem(ProfileItemView item, String text) {
        item.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        // A null is never passed to setText; the row keeps its earlier text and is only hidden.
        if (text != null) {
            item.setText(text);
        }
    }

    /**
     * Receives the single TaskStateCounter that observeTaskStates emits at the end of
     * loadContent's chain and puts one count on each task view.
     */
    private void showTaskCounters(TaskStateCounter counter) {
        binding.inProgressTaskView.setCount(counter.getInProgress());
        binding.expiredTaskView.setCount(counter.getOverdue());
        binding.completedTaskView.setCount(counter.getCompleted());
    }

    /**
     * All six views share one visibility value, so the list, title, count, chevron, divider and
     * tap area appear or disappear together.
     */
    private void showCertificatesRow(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.certificates.setVisibility(visibility);
        binding.certificatesClickableView.setVisibility(visibility);
        binding.certificatesDivider.setVisibility(visibility);
        binding.textViewCertificatesTitle.setVisibility(visibility);
        binding.textViewCertificatesCount.setVisibility(visibility);
        binding.imageViewChevronCertificates.setVisibility(visibility);
    }

    /**
     * Only a successful crop with a content URI leads to an upload; the context is passed along
     * with the URI.
     */
    private void onAvatarCropped(CropImageView.CropResult result) {
        if (result.isSuccessful() && result.getUriContent() != null) {
            viewModel.uploadAvatar(result.getUriContent(), requireContext());
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached while the binding is still valid; the binding itself is cleared
        // last.
        binding.certificates.setAdapter(null);
        // The screens pushed over the tab (notifications, tasks, favourites, certificates) title
        // Landing's toolbar, which the tab hid.
        showActionBar();
        super.onDestroyView();
        // From here on, any late callback must check binding for null, as the doFinally in
        // loadContent does.
        binding = null;
    }
}
