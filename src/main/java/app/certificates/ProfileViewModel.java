package app.certificates;

import android.content.Context;
import android.net.Uri;

import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.domain.entity.DuelsStats;
import com.oblezo.domain.entity.Profile;
import com.oblezo.domain.entity.task.TaskStateCounter;

import app.content.AuthManager;
import app.content.DuelRepository;
import app.content.FavoriteService;
import app.content.NotificationHandler;
import app.content.TaskManager;
import app.content.WorkspaceSessionManager;
import app.tasks.TaskStatusHolder;
import app.util.OptionalValue;

import java.util.Locale;

import un.b_2;
import un.h_2;
import un.p_2;
import un.v_2;

/**
 * Presenter over six data sources. The loading state and the badge count are kept in two local
 * subjects that are fed from other streams.
 */
public class ProfileViewModel extends BasePresenter {
    private final AuthManager userRepository;
    private final WorkspaceSessionManager avatarRepository;
    private final TaskManager taskRepository;
    private final NotificationHandler statsRepository;
    private final FavoriteService notifications;
    private final xo.a_2<Boolean> isLoadingSubject = xo.a_2.k1();
    private final DuelRepository duelsRepository;
    private final xo.a_2<Integer> badgeCountSubject = xo.a_2.k1();

    public ProfileViewModel(AuthManager userRepository, WorkspaceSessionManager avatarRepository, TaskManager taskRepository, NotificationHandler statsRepository, FavoriteService notifications, DuelRepository duelsRepository) {
        this.userRepository = userRepository;
        this.avatarRepository = avatarRepository;
        this.taskRepository = taskRepository;
        this.statsRepository = statsRepository;
        this.notifications = notifications;
        this.duelsRepository = duelsRepository;

        // Mirror the interactor's loading state into the local subject
        addDisposable(
                interactor.observeLoading()
                        .L0(isLoadingSubject::d)
        );
    }

    b_2 createProfileSubscription() {
        return userRepository.resetAvatar();
    }

    /**
     * Maps each DuelsStats emission to its incoming count.
     */
    p_2<Integer> observeIncomingCount() {
        p_2<DuelsStats> stats = duelsRepository.getDuelStats();
        p_2<Integer> observable = stats.B(DuelsStats::getIncomingCount);
        return observable.d0();
    }

    p_2<Integer> observeBadgeCount() {
        return badgeCountSubject.j0();
    }

    /**
     * Unlike observeBadgeCount, this hands back the subject object itself rather than a derived
     * stream.
     */
    p_2<Boolean> observeLoading() {
        return isLoadingSubject;
    }

    v_2<TaskStateCounter> observeTaskStates() {
        return taskRepository.getTaskStateCounts();
    }

    String getUserName() {
        return avatarRepository.getHostName();
    }

    h_2<Integer> observeRank() {
        h_2<Integer> observeCount = statsRepository.observeCount();
        return observeCount;
    }

    String getUserId() {
        return userRepository.getUserId();
    }

    void refresh() {
        interactor.requestNextTask();
    }

    void retry() {
        interactor.requestReplay();
    }

    void startSync() {
        interactor.openDuelGame();
    }

    void handleEvent(TaskStatusHolder.TaskType2 event) {
        interactor.openDetails(event);
    }

    void reset() {
        interactor.requestClose();
    }

    /**
     * Combines four independent refreshes into one b_2. The badge subject is updated only when
     * loadFavoriteTotal yields a value. The rank request uses the device's current default
     * language code, such as "en".
     */
    b_2 buildContent() {

        b_2 refreshProfile = userRepository.refreshProfile();
        b_2 refreshRank = statsRepository.fetchPage(0, 0, Locale.getDefault().getLanguage(), false);
        b_2 syncBadges = notifications.loadFavoriteTotal()
                .s(
                        integer -> b_2.x(
                                () -> badgeCountSubject.d(integer)
                        )
                );
        b_2 uploadPendingGames = duelsRepository.uploadPendingGames();

        b_2 refreshAll = b_2.y(
                refreshProfile.B(),
                refreshRank.B(),
                syncBadges.B(),
                uploadPendingGames.B()
        );
        return refreshAll;
    }

    public p_2<OptionalValue<Profile>> observeProfile() {
        return userRepository.observeProfile();
    }

    void uploadAvatar(Uri uri, Context context) {
        b_2 uploadAvatar = userRepository.uploadAvatar(uri, context);
        // The event name "Changed Avatar" is sent as a literal, so anything keyed on that string
        // changes with it.
        b_2 onAvatarUploaded = uploadAvatar
                .o(
                        () -> messageDisplayer.trackEvent("Changed Avatar")
                );
        b_2 uploadTask = onAvatarUploaded
                .I(wo.a_2.c())
                .A(xn.a_2.a());
        // The task is registered with addDisposable and the method returns nothing, so the caller
        // cannot observe or cancel the upload.
        addDisposable(uploadTask
                .E());
    }
}
