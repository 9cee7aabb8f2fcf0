/*
 * Backs the profile screen by exposing the profile, counts and names from the injected
 * repositories as RxJava streams, and by forwarding navigation calls to the interactor. Two
 * BehaviorSubjects hold local state. One is the loading flag, which the constructor feeds from the
 * interactor. The other is the favourite count, which only buildContent writes. buildContent
 * refreshes several sources at once, while uploadAvatar subscribes internally and reports a
 * successful upload to analytics.
 */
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
import app.tasks.TasksFragment;
import app.util.OptionalValue;

import java.util.Locale;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class ProfileViewModel extends BasePresenter {
    private final AuthManager userRepository;
    private final WorkspaceSessionManager workspaceSessionManager;
    private final TaskManager taskRepository;
    private final NotificationHandler notificationHandler;
    private final FavoriteService favoriteService;
    /**
     * A BehaviorSubject replays its latest value, so a screen that subscribes late still receives
     * the current loading state.
     */
    private final BehaviorSubject<Boolean> isLoadingSubject = BehaviorSubject.create();
    private final DuelRepository duelsRepository;
    /**
     * Stays empty until the favourite load in buildContent succeeds; after that, new subscribers
     * get the last count at once.
     */
    private final BehaviorSubject<Integer> favoriteCountSubject = BehaviorSubject.create();

    public ProfileViewModel(AuthManager userRepository, WorkspaceSessionManager workspaceSessionManager, TaskManager taskRepository, NotificationHandler notificationHandler, FavoriteService favoriteService, DuelRepository duelsRepository) {
        this.userRepository = userRepository;
        this.workspaceSessionManager = workspaceSessionManager;
        this.taskRepository = taskRepository;
        this.notificationHandler = notificationHandler;
        this.favoriteService = favoriteService;
        this.duelsRepository = duelsRepository;

        // Mirror the interactor's loading state into the local subject
        addDisposable(
                interactor.observeLoading()
                        .subscribe(isLoadingSubject::onNext)
        );
    }

    Completable resetAvatar() {
        return userRepository.resetAvatar();
    }

    /**
     * Maps each duel stats update to its incoming count and drops consecutive repeats, so stats
     * yielding 3, 3, 4 emit only 3 and then 4.
     */
    Flowable<Integer> observeIncomingCount() {
        Flowable<DuelsStats> stats = duelsRepository.getDuelStats();
        Flowable<Integer> observable = stats.map(DuelsStats::getIncomingCount);
        return observable.distinctUntilChanged();
    }

    Observable<Integer> observeFavoriteCount() {
        // hide() keeps callers from casting the stream back to a subject and pushing their own
        // values into it.
        return favoriteCountSubject.hide();
    }

    /**
     * Unlike observeFavoriteCount, this hands back the subject object itself rather than a derived
     * stream.
     */
    Observable<Boolean> observeLoading() {
        return isLoadingSubject;
    }

    Single<TaskStateCounter> observeTaskStates() {
        return taskRepository.getTaskStateCounter();
    }

    String getHostName() {
        return workspaceSessionManager.getHostName();
    }

    Flowable<Integer> observeUnseenNotificationCount() {
        return notificationHandler.observeCount();
    }

    String getFullName() {
        return userRepository.getFullName();
    }

    void openDuels() {
        interactor.openDuelList();
    }

    void openFavorites() {
        interactor.openFavorites();
    }

    void openNotifications() {
        interactor.openNotifications();
    }

    void openTasks(TasksFragment.TaskType2 taskType) {
        interactor.openDetails(taskType);
    }

    void openSettings() {
        interactor.openProfileSettings();
    }

    /**
     * Combines four independent refreshes into one Completable. The favourite count subject is
     * updated only when loadFavoriteTotal yields a value. The notifications request uses the
     * device's current default language code, such as "en".
     */
    Completable buildContent() {

        Completable refreshProfile = userRepository.refreshProfile();
        Completable refreshNotifications = notificationHandler.fetchPage(0, 0, Locale.getDefault().getLanguage(), false);
        // Turns the loaded total into a write to favoriteCountSubject, so this Completable's only
        // effect is that side effect.
        Completable loadFavoriteCount = favoriteService.loadFavoriteTotal()
                .flatMapCompletable(
                        integer -> Completable.fromAction(
                                () -> favoriteCountSubject.onNext(integer)
                        )
                );
        Completable uploadPendingGames = duelsRepository.uploadPendingGames();

        // mergeArray subscribes to all four at once, and onErrorComplete turns each failure into
        // completion. One failed refresh therefore neither cancels the others nor fails the
        // returned Completable, which completes after all four finish.
        return Completable.mergeArray(
                refreshProfile.onErrorComplete(),
                refreshNotifications.onErrorComplete(),
                loadFavoriteCount.onErrorComplete(),
                uploadPendingGames.onErrorComplete()
        );
    }

    public Observable<OptionalValue<Profile>> observeProfile() {
        return userRepository.observeProfile();
    }

    void uploadAvatar(Uri uri, Context context) {
        Completable uploadAvatar = userRepository.uploadAvatar(uri, context);
        // doOnComplete fires only on success, so no analytics event is sent for a failed upload.
        Completable onAvatarUploaded = uploadAvatar
                .doOnComplete(
                        () -> analyticsTracker.trackEvent("Changed Avatar")
                );
        // The upload work runs on the io scheduler, and its completion is delivered on the Android
        // main thread.
        Completable uploadTask = onAvatarUploaded
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Errors reach the empty error consumer and are dropped, so the caller sees no outcome
        // either way; the subscription is registered through addDisposable.
        addDisposable(uploadTask
                .subscribe(() -> { }, throwable -> { }));
    }
}
