/*
 * Binds one card to favorite, like, share and progress streams that come from injected
 * interactors. bindCard is the entry point: it stores the card, writes favorite and like updates
 * back onto it, creates a share dispatcher for shareable cards, saves the card's progress and
 * subscribes to progress updates that feed observeBusy. Most methods that read card return null or
 * do nothing until bindCard has run. The share dispatcher joins and leaves the UI lifecycle
 * through the create and destroy hooks of the base class.
 */
package com.oblezo.delivery.common.android;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.domain.entity.CheckCount;
import com.oblezo.domain.entity.ShareContentRequest;
import com.oblezo.domain.entity.ShareState;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.interactors.ShareRequestDispatcher;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.lifecycle.LifecycleOwner;

import progress.ProgressRepository;

import reactive.Completable;
import reactive.Flowable;
import reactive.Observable;

import schedulers.Schedulers;

import subjects.BehaviorSubject;

import disposables.CompositeDisposable;
import disposables.Disposable;

import cards.CardKeys;

import navigation.NavTarget;

import interactors.FavoriteInteractor;
import interactors.ShareInteractor;

import likes.LikeInteractor;

import errors.DeepError;

/**
 * Model-specific logic for supported actions.
 */
public abstract class SkillCupCardViewModel<T extends BasicCard> extends SkillcupViewModel implements ShareActions {

    /**
     * Filled by the app component in the instance initializer, which runs before the constructor
     * body, so the interactor getters below work as soon as the object exists.
     */
    private final InteractorProvider dependencies = new InteractorProvider();
    private final AtomicBoolean favoriteLoading = new AtomicBoolean(false);
    private final AtomicInteger favoriteCounter = new AtomicInteger(0);
    private final AtomicBoolean likeLoading = new AtomicBoolean(false);
    private final AtomicInteger likeCounter = new AtomicInteger(0);
    /**
     * Receives the progress values of the bound card; observeBusy exposes it without repeats.
     */
    private final BehaviorSubject<Boolean> busySubject = BehaviorSubject.create();
    protected T card;
    /**
     * Stays null until a shareable card is bound; while it is null, share does nothing and both
     * share streams are empty.
     */
    private ShareRequestDispatcher shareDispatcher;
    /**
     * Kept so that a second bindCard can dispose the earlier progress subscription before it opens
     * a new one.
     */
    private Disposable progressSubscription = null;

    {
        SkillcupApp.getAppComponent().inject(dependencies);
    }

    public SkillCupCardViewModel() {
    }

    private static void applyFavorite(BasicCard card, CheckCount state) {
        card.setFavorite(state.isChecked());
        card.setFavoritesCount(state.getCount());
    }

    private static void applyLike(BasicCard card, CheckCount state) {
        card.setLiked(state.isChecked());
        card.setLikesCount(state.getCount());
    }

    private static void ignoreError(Throwable error) {
        // ignore
    }

    /**
     * Determine default source type.
     */
    private NavTarget defaultSourceType() {
        // The result comes from the card's ids, checked in order. A post id gives FEED. A task id
        // without a training id gives TASK_IN_PROGRESS. A task inside a training, or no ids at
        // all, gives null. For example, a card with both a post id and a task id yields FEED,
        // because the post check runs first.
        if (card == null) {
            return null;
        }

        if (card.getPostId() != null) {
            return NavTarget.FEED;
        }

        if (card.getTaskId() != null) {
            if (card.getTrainingId() != null) {
                return null;
            }
            return NavTarget.TASK_IN_PROGRESS;
        }

        return null;
    }

    public Observable<Boolean> observeBusy() {
        // distinctUntilChanged drops repeated values, so the sequence true, true, false reaches
        // observers as true, false.
        return busySubject.hide().distinctUntilChanged();
    }

    /**
     * Observe favorite state of the item.
     *
     * @param item favoritable item.
     */
    public Flowable<CheckCount> favoriteUpdates(IFavoritable item) {
        // A non-favoritable item gets an empty stream, so the subscription in bindCard completes
        // at once and leaves the card's favorite fields as they were.
        if (!item.isFavoritable()) {
            return Flowable.empty();
        }

        return favoritesRepository().observeFavorite(item);
    }

    protected FavoriteInteractor favoritesRepository() {
        return dependencies.getFavoriteInteractor();
    }

    /**
     * Observe like state of the item.
     *
     * @param item likable item.
     */
    public Flowable<CheckCount> likeUpdates(ILikable item) {
        if (!item.isLikable()) {
            return Flowable.empty();
        }

        return likesRepository().observeLike(item);
    }

    protected LikeInteractor likesRepository() {
        return dependencies.getLikeInteractor();
    }

    protected ProgressRepository progressRepository() {
        return dependencies.getProgressRepository();
    }

    /**
     * Convert source type to navigation target.
     */
    public NavTarget resolveSourceType(BaseCardActivity.SourceType sourceType) {
        if (card == null) {
            return null;
        }

        // A null source type falls back to the card's own ids.
        if (sourceType == null) {
            return defaultSourceType();
        }

        switch (sourceType) {
            case FEED:
                return NavTarget.FEED;

            // For these sources the result comes from the card's ids, exactly as it does for a
            // null source type.
            case PROFILE:
            case DUEL:
            case SEARCH:
            case DEEP_LINK:
            case FAVORITES:
            case NOTIFICATIONS:
            case UNKNOWN:
                return defaultSourceType();

            case TASKS_IN_PROGRESS:
                return NavTarget.TASK_IN_PROGRESS;

            case TASKS_COMPLETED:
                return NavTarget.TASK_COMPLETED;

            case TASKS_OVERDUE:
                return NavTarget.TASK_OVERDUE;

            default:
                // ignore new unknown values
                return null;
        }
    }

    protected ShareInteractor shareRepository() {
        return dependencies.getShareInteractor();
    }

    public void bindCard(T card, CompositeDisposable disposables) {
        this.card = card;

        // Favorite and like updates are written straight onto the card object. An error ends the
        // stream silently, and the last state applied stays on the card.
        disposables.add(favoriteUpdates(card).subscribeOn(Schedulers.io())
            .subscribe(it -> applyFavorite(card, it), SkillCupCardViewModel::ignoreError));

        disposables.add(likeUpdates(card).subscribeOn(Schedulers.io())
            .subscribe(it -> applyLike(card, it), SkillCupCardViewModel::ignoreError));

        // A new dispatcher is made on each bind of a shareable card and is tied to the caller's
        // disposables. Binding a card that is not shareable leaves any earlier dispatcher in
        // place.
        if (card.isShareable()) {
            shareDispatcher = new ShareRequestDispatcher(
                shareRepository(), disposables, 500, Schedulers.io()
            );
        }

        // The card's current progress is saved first, in its own subscription, which the base
        // class disposables hold.
        syncProgress(card);

        if (progressSubscription != null) {
            progressSubscription.dispose();
        }

        // The debounce holds back a burst of progress values, so busySubject gets only the last
        // one after 200 ms pass without a new emission.
        progressSubscription = progressRepository().observeProgress(
            CardKeys.keyOf(card), card.getProgressTimestamp()
        ).debounce(200, TimeUnit.MILLISECONDS).observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io()).subscribe(
                busySubject::onNext,
                SkillCupCardViewModel::ignoreError
            );
        // Also registered with the base class, so onCleared disposes it; the caller's disposables
        // do not hold it.
        addDisposable(progressSubscription);
    }

    /**
     * Preview the last image of the card.
     */
    public void previewImage() {
        if (card == null) {
            return;
        }

        if (card.getImageContent().isEmpty()) {
            return;
        }

        // The last entry of the image list is previewed; with three qualities, that is index 2.
        MediaQuality content = card.getImageContent().get(card.getImageContent().size() - 1);
        dataRepository.previewImage(content.getUrl());
    }

    private Completable saveProgress(String trajectoryId, String taskId, String trainingId, String postId, String key, Long progressTimestamp) {
        return progressRepository().saveProgress(trajectoryId, taskId, trainingId, postId, key, progressTimestamp);
    }

    /**
     * Change favorite state of supplied item.
     */
    public void setFavorite(IFavoritable item) {
        favoritesRepository().toggleFavorite(item);
    }

    /**
     * Change like state of supplied item.
     */
    public void setLike(ILikable item) {
        likesRepository().toggleLike(item);
    }

    @Override
    public Observable<ShareState> observeShareState() {
        return shareRepository().observeShareState(card.getShareableType(), card.getPostId());
    }

    /**
     * The card's guid goes in as the key argument of saveProgress, while the progress stream in
     * bindCard is keyed by CardKeys.keyOf. Both completion and errors are ignored.
     */
    protected void syncProgress(BasicCard card) {
        addDisposable(
            saveProgress(
                card.getTrajectoryId(), card.getTaskId(), card.getTrainingId(),
                card.getPostId(), card.getGuid(), card.getProgressTimestamp()
            ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                () -> { }, SkillCupCardViewModel::ignoreError
            )
        );
    }

    @Override
    public void share() {
        // Needs a bound shareable card and a dispatcher; otherwise the call does nothing.
        if (card != null && card.isShareable() && shareDispatcher != null) {

            shareDispatcher.share(new ShareContentRequest(
                card.getGuid(), card.getShareableType(), card.getLabel()
            ));

        }
    }

    @Override
    public Observable<String> shareMessage() {
        // Without a dispatcher the stream is empty and completes at once instead of signalling an
        // error.
        if (shareDispatcher != null) {
            return shareDispatcher.observeMessages();
        }

        return Observable.empty();
    }

    @Override
    public Observable<DeepError> shareResult() {
        if (shareDispatcher != null) {
            return shareDispatcher.observeErrors();
        }

        return Observable.empty();
    }

    @Override
    protected void onCreateLifecycle(LifecycleOwner owner) {
        // Attaches the dispatcher only if bindCard created it before ON_CREATE arrived; a
        // dispatcher created later is not added here.
        if (shareDispatcher != null) {
            owner.getLifecycle().addObserver(shareDispatcher);
        }
    }

    @Override
    protected void onDestroyLifecycle(LifecycleOwner owner) {
        if (shareDispatcher != null) {
            owner.getLifecycle().removeObserver(shareDispatcher);
        }
    }

}
