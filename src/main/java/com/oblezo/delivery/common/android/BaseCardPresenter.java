/*
 * Presents one card at a time: bind stores the card, records its progress once and subscribes to a
 * debounced progress stream whose values feed stateSubject for observeState. Like and favorite
 * toggles go to repositories taken from an injected holder and report neither result nor error
 * back. Sharing works only after bind has built a helper for a shareable card. resolveFeedType
 * turns a navigation destination into a notification type, falling back to the card's own ids.
 */
package com.oblezo.delivery.common.android;

import app.content.FavoriteService;
import app.content.ShareContentPresenter;
import app.content.ShareRepository;
import app.content.error.ContentErrorCode;
import app.util2.CardUtilsKt;
import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.domain.entity.ShareContentRequest;
import com.oblezo.domain.entity.ShareState;
import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.basic.LikeState;
import com.oblezo.domain.entity.cards.BasicCard;
import html.text.NotificationType;

import java.util.concurrent.TimeUnit;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import app.likes.LikeInteractor;
import app.reports.sync.ReportsInteractor;

public abstract class BaseCardPresenter<T extends BasicCard> extends BasePresenter implements ShareController,
        FavoriteActions, LikeController {

    /**
     * Filled by the app injector in the constructor; every repository getter reads from it.
     */
    private final InteractorHolder repositories = new InteractorHolder();
    /**
     * Carries progress values for the bound card; as a BehaviorSubject it replays the latest one
     * to each new observer of observeState.
     */
    private final BehaviorSubject<Boolean> stateSubject = BehaviorSubject.create();
    protected T card;

    /**
     * Built by bind only for a shareable card; the share methods treat null as nothing to share.
     */
    private ShareContentPresenter shareHelper;
    /**
     * Kept so a later bind can dispose the previous card's stream before subscribing anew.
     */
    private Disposable progressSubscription = null;

    public BaseCardPresenter() {
        SkillcupApp.getAppInjector().inject(repositories);
    }

    /**
     * A post id gives FEED, a task id without a training id gives TASK_IN_PROGRESS, and anything
     * else gives null. Example: a card with both postId and taskId set gives FEED, because the
     * post check comes first.
     */
    private NotificationType defaultFeedType() {
        if (card == null) {
            return null;
        } else if (card.getPostId() != null) {
            return NotificationType.FEED;
        } else if (card.getTaskId() != null) {
            if (card.getTrainingId() != null) {
                return null;
            } else {
                return NotificationType.TASK_IN_PROGRESS;
            }
        } else {
            return null;
        }
    }

    private Completable buildProgressUpdate(String trajectoryId,
                                       String taskId,
                                       String trainingId,
                                       String postId,
                                       String source,
                                       Long progressTimestamp) {
        return getProgressRepository().updateProgress(trajectoryId, taskId, trainingId, postId, source,
                progressTimestamp);
    }

    /**
     * @return Observable that changes its state when card states changes
     */
    public Observable<Boolean> observeState() {
        // hide() keeps callers from pushing values into the subject; distinctUntilChanged turns
        // true, true, false into true, false.
        return this.stateSubject.hide().distinctUntilChanged();
    }

    protected FavoriteService getFavoriteRepository() {
        return repositories.getFavoriteInteract();
    }


    protected LikeInteractor getLikeRepository() {
        return repositories.getLikeInteractor();
    }

    protected ReportsInteractor getProgressRepository() {
        return repositories.getReportsInteractor();
    }

    /**
     * A null card returns null before the destination is looked at. Destinations that name no feed
     * or task tab defer to defaultFeedType, while the four tab destinations map straight through
     * whatever ids the card has.
     */
    public NotificationType resolveFeedType(BaseActivity.NavigationDestination destination) {
        if (card == null) {
            return null;
        }

        if (destination == null) {
            return defaultFeedType();
        }

        switch (destination) {
            case PROFILE:
            case NOTIFICATIONS:
            case FAVORITES:
            case SEARCH:
            case DEEP_LINK:
            case DUEL:
            case UNKNOWN:
                return defaultFeedType();

            case FEED:
                return NotificationType.FEED;
            case TASKS_IN_PROGRESS:
                return NotificationType.TASK_IN_PROGRESS;
            case TASKS_OVERDUE:
                return NotificationType.TASK_OVERDUE;
            case TASKS_COMPLETED:
                return NotificationType.TASK_COMPLETED;

            default:
                return null;
        }
    }

    protected ShareRepository getShareRepository() {
        return repositories.getShareInteractor();
    }

    /**
     * Must run before the share and state methods give anything useful. The CompositeDisposable
     * named fragment goes to the share helper unchanged, and a second call replaces the card and
     * its progress stream.
     */
    public void bind(T card, CompositeDisposable fragment) {
        this.card = card;
        if (card.isShareable()) {
            shareHelper = new ShareContentPresenter(
                    getShareRepository(),
                    fragment,
                    500L,
                    Schedulers.io()
            );
        }

        updateCardProgress(card);

        // Without this, a rebind would leave the old card's stream still feeding stateSubject.
        if (progressSubscription != null) {
            progressSubscription.dispose();
        }
        // debounce emits a value only after 200 ms pass with no newer one, so a burst yields its
        // last value; an error ends the stream without reaching stateSubject.
        progressSubscription = getProgressRepository()
                .observeProgress(CardUtilsKt.toCompositeId(card), card.getProgressTimestamp())
                .debounce(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this.stateSubject::onNext, e -> {
                });

        addDisposable(progressSubscription);
    }

    // Opens the last entry of the card's image content.
    public void openImage() {
        // The empty check keeps the index size() - 1 from being -1; with three entries it opens
        // index 2.
        if (card != null && !card.getImageContent().isEmpty()) {
            interactor.openImage(this.card.getImageContent().get(this.card.getImageContent().size() - 1).getUrl());
        }
    }


    /**
     * Sends the card's guid as the source argument; completion and errors are both ignored, and
     * the subscription goes to addDisposable.
     */
    protected void updateCardProgress(BasicCard card) {
        addDisposable(buildProgressUpdate(
                card.getTrajectoryId(),
                card.getTaskId(),
                card.getTrainingId(),
                card.getPostId(),
                card.getGuid(),
                card.getProgressTimestamp()
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(() -> {
        }, e -> {
        }));
    }

    @Override
    public Flowable<LikeState> observeLikeState(ILikable likable) {
        // onBackpressureLatest keeps only the newest state when the consumer falls behind, instead
        // of queuing every change.
        return getLikeRepository().getLikeState(likable).subscribeOn(Schedulers.io()).onBackpressureLatest();
    }

    @Override
    public Flowable<FavoriteState> getFavoriteState(IFavoritable favoritable) {
        return getFavoriteRepository().fetchFavoriteState(favoritable).subscribeOn(Schedulers.io()).onBackpressureLatest();
    }

    @Override
    public void setLike(ILikable likable) {
        addDisposable(getLikeRepository().toggleLike(likable).subscribe(() -> {
        }, e -> {
        }));
    }

    @Override
    public void updateFavorite(IFavoritable favoritable) {
        addDisposable(getFavoriteRepository().toggleFavorite(favoritable).subscribe(() -> {
        }, e -> {
        }));
    }

    @Override
    public void share() {
        // A null card, a card that is not shareable or a helper never built each make this a
        // no-op.
        if (card != null && card.isShareable() && shareHelper != null) {
            shareHelper.requestShare(
                    new ShareContentRequest(
                            card.getGuid(),
                            card.getShareableType(),
                            card.getLabel()
                    )
            );
        }
    }

    @Override
    public Observable<ContentErrorCode> observeShareResult() {
        // Falls back to Observable.empty() when no share helper was created.
        return shareHelper != null ? shareHelper.getShareEvents() : Observable.empty();
    }

    @Override
    public Observable<ShareState> observeShareState() {
        // Requires a bound card. Share state is looked up only for posts; other cards get
        // Observable.empty().
        IShareable.Type shareableType = this.card.getShareableType();
        String postId = this.card.getPostId();

        if (postId != null) {
            return getShareRepository().getShareState(shareableType, postId);
        }

        return Observable.empty();
    }

    @Override
    public Observable<String> observeShareLink() {
        // Subscribing before bind has built a helper gets an empty stream that never yields links.
        return shareHelper != null ? shareHelper.getShareLinks() : Observable.empty();
    }

    @Override
    protected void onCreateEvent(LifecycleOwner binder) {
        // The helper exists only if bind ran earlier, so binding after this event leaves it
        // without lifecycle callbacks.
        if (shareHelper != null) {
            binder.getLifecycle().addObserver(shareHelper);
        }
    }

    @Override
    protected void onDestroyEvent(LifecycleOwner binder) {
        if (shareHelper != null) {
            binder.getLifecycle().removeObserver(shareHelper);
        }
    }

}
