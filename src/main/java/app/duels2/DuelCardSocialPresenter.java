/*
 * Drives the share, like and favorite actions for one duel card. bind stores the card and, only
 * for a shareable card, creates a ShareContentPresenter; share, observeShareResult,
 * observeShareLink and the lifecycle hooks use that controller and do nothing or return empty
 * streams when it is absent. Like and favorite state come from LikeInteractor and FavoriteService
 * on the io scheduler, and toggles are fire-and-forget subscriptions handed to addDisposable. bind
 * must run before onCreateEvent, or the controller is never registered as a lifecycle observer.
 */
package app.duels2;

import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.delivery.common.android.FavoriteActions;
import com.oblezo.delivery.common.android.LikeController;
import com.oblezo.delivery.common.android.ShareController;
import com.oblezo.domain.entity.ShareContentRequest;
import com.oblezo.domain.entity.ShareState;
import com.oblezo.domain.entity.basic.FavoriteState;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.LikeState;
import com.oblezo.domain.entity.cards.DuelCard;

import app.content.FavoriteService;
import app.content.ShareContentPresenter;
import app.content.ShareRepository;

import androidx.lifecycle.LifecycleOwner;

import app.likes.LikeInteractor;

import app.content.error.ContentErrorCode;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class DuelCardSocialPresenter extends BasePresenter implements
        ShareController, LikeController, FavoriteActions {
    private final ShareRepository shareRepository;
    private final LikeInteractor likeInteractor;
    private final FavoriteService favoriteService;
    /**
     * Null until bind runs.
     */
    private DuelCard duelCard;
    private ShareContentPresenter shareController;

    public DuelCardSocialPresenter(final ShareRepository shareRepository,
                                   final LikeInteractor likeInteractor,
                                   final FavoriteService favoriteService) {
        this.shareRepository = shareRepository;
        this.likeInteractor = likeInteractor;
        this.favoriteService = favoriteService;
    }

    @Override
    public Flowable<LikeState> observeLikeState(final ILikable likable) {
        // onBackpressureLatest keeps only the newest state when the subscriber lags, so a burst of
        // like updates collapses to the last one.
        return likeInteractor.getLikeState(likable)
                .subscribeOn(Schedulers.io())
                .onBackpressureLatest();
    }

    @Override
    public Flowable<FavoriteState> getFavoriteState(final IFavoritable item) {
        return favoriteService.fetchFavoriteState(item)
                .subscribeOn(Schedulers.io())
                .onBackpressureLatest();
    }

    @Override
    public void setLike(final ILikable item) {
        // The empty error handler swallows failures, which also keeps RxJava from raising an
        // unhandled-error exception.
        addDisposable(likeInteractor.toggleLike(item).subscribe(() -> { }, error -> { }));
    }

    @Override
    public void updateFavorite(final IFavoritable item) {
        addDisposable(favoriteService.toggleFavorite(item).subscribe(() -> { }, error -> { }));
    }

    public void bind(final DuelCard duelCard,
                     final CompositeDisposable shareCallback) {
        this.duelCard = duelCard;

        // Only shareable cards get a controller, built on the share callback disposable the caller
        // passes in.
        if (duelCard.isShareable()) {
            shareController = new ShareContentPresenter(shareRepository, shareCallback, 500L, Schedulers.io());
        }
    }

    public void preloadImage() {
        // Takes the URL of the last entry in the card's image content and passes it to the
        // interactor set by the factory; nothing happens before bind or when the list is empty.
        if (duelCard != null && !duelCard.getImageContent().isEmpty()) {
            interactor.requestCardReload(duelCard.getImageContent().get(duelCard.getImageContent().size() - 1).getUrl());
        }
    }

    @Override
    public void share() {
        if (duelCard == null || !duelCard.isShareable()) {
            return;
        }

        if (shareController != null) {
            shareController.requestShare(new ShareContentRequest(duelCard.getGuid(), duelCard.getShareableType(),
                    duelCard.getLabel()));
        }
    }

    @Override
    public Observable<ContentErrorCode> observeShareResult() {
        if (shareController != null) {
            return shareController.getShareEvents();
        } else {
            // Falls back to Observable.empty() when the bound card was not shareable.
            return Observable.empty();
        }
    }

    @Override
    public Observable<ShareState> observeShareState() {
        // Reads duelCard without a null check, so bind must have run first; this stream comes
        // straight from the repository, not the controller.
        return shareRepository.getShareState(duelCard.getShareableType(), duelCard.getGuid());
    }

    @Override
    public Observable<String> observeShareLink() {
        return shareController != null ? shareController.getShareLinks() : Observable.empty();
    }

    @Override
    protected void onCreateEvent(LifecycleOwner serviceBinder) {
        super.onCreateEvent(serviceBinder);
        // Registering the controller lets it follow the owner's lifecycle events; the matching
        // removal is in onDestroyEvent.
        if (shareController != null) {
            serviceBinder.getLifecycle().addObserver(shareController);
        }
    }

    @Override
    protected void onDestroyEvent(LifecycleOwner serviceBinder) {
        super.onDestroyEvent(serviceBinder);
        if (shareController != null) {
            serviceBinder.getLifecycle().removeObserver(shareController);
        }
    }
}
