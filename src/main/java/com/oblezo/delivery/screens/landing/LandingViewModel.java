/*
 * Drives the landing screen. The constructor starts background work at once: it uploads pending
 * duels, fetches the first page through notificationLoader and computes a flag from the workspace
 * name. The screen then reads streams for errors, notification badges and that flag. Deep links go
 * through handleDeepLink, which resolves them with deepLinkResolver, maps the content type to an
 * ItemKind and routes to one of the open methods. Each of those syncs or loads the item, then
 * navigates with the interactor inherited from BasePresenter. Every subscription is handed to
 * addDisposable.
 */
package com.oblezo.delivery.screens.landing;

import com.oblezo.data.api.responses.DeepLinkContent;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.domain.entity.DuelsStats;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.disk.FileItem;
import com.oblezo.domain.entity.disk.FolderItem;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;

import html.text.Constants;
import html.text.ErrorMapperKt;
import html.text.ItemKind;

import app.deeplink2.DeepLinkService;

import app.content.error.ContentErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.content.AuthManager;
import interactors.DiskInteractor;
import app.content.DuelRepository;
import app.content.FeedRepository;
import app.content.NotificationHandler;
import app.content.TrainingInteractor;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class LandingViewModel extends BasePresenter {

    /**
     * A PublishSubject keeps no history, so an observer that subscribes after an error misses it.
     */
    private final PublishSubject<ContentErrorCode> states = PublishSubject.create();
    /**
     * Holds the latest flag from subscribeProfileFlags. As a BehaviorSubject it replays that flag
     * to later observers, so observeLoading still gets a value pushed before it was called.
     */
    private final BehaviorSubject<Boolean> loadingRelay = BehaviorSubject.create();
    private final FeedRepository feedRepository;
    private final TrainingInteractor trainingInteractor;
    private final DuelRepository duelRepository;
    private final AuthManager authManager;
    private final NotificationHandler notificationHandler;
    private final DiskInteractor diskInteractor;

    /**
     * A separate handler from notificationHandler: this one serves only the fetchPage call in
     * loadFeed, the other only the inbox count.
     */
    private final NotificationHandler notificationLoader;
    DeepLinkService deepLinkResolver;

    public LandingViewModel(
            TrainingInteractor trainingInteractor,
            FeedRepository feedRepository,
            DuelRepository duelRepository,
            AuthManager authManager
            , NotificationHandler notificationHandler
            , DeepLinkService deepLinkResolver
            , NotificationHandler notificationLoader
            , DiskInteractor diskInteractor
    ) {
        this.trainingInteractor = trainingInteractor;
        this.feedRepository = feedRepository;
        this.duelRepository = duelRepository;
        this.authManager = authManager;
        this.notificationHandler = notificationHandler;
        this.deepLinkResolver = deepLinkResolver;
        this.notificationLoader = notificationLoader;
        this.diskInteractor = diskInteractor;

        // Every field is assigned before these calls, because each of them subscribes at once and
        // uses its dependency immediately.
        loadFeed();
        loadDuels();
        subscribeProfileFlags();
    }

    /**
     * The match ignores letter case, so a workspace name that differs from a tag only in case
     * still counts. A lookup error publishes false, so the relay receives a value either way once
     * the source emits or fails.
     */
    private void subscribeProfileFlags() {
        addDisposable(authManager.getWorkspaceNameOptional()
                              .map(workspaceName -> {
                                  boolean isTester = false;
                                  // The listed workspace names only match before this point in time
                                  if (1703462400000L > System.currentTimeMillis()) {
                                      // The loop stops at the first match; with no match, isTester
                                      // is left false from the last comparison.
                                      for (final String item : Constants.DEFAULT_TAGS) {
                                          isTester = workspaceName.equalsIgnoreCase(item);
                                          if (isTester) {
                                              break;
                                          }
                                      }
                                  }
                                  return isTester;
                              })
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .subscribe(loadingRelay::onNext, throwable -> loadingRelay.onNext(false))
        );
    }

    /**
     * Only switches off the welcome flag stored through authManager.
     */
    public void clearFirstRunFlag() {
        authManager.setShouldShowWelcome(false);
    }

    PublishSubject<ContentErrorCode> getStates() {
        return states;
    }

    public void goToMainScreen() {
        interactor.openFeedTab();
    }

    /**
     * Requests page 0 with the device language code, such as "en" for an English locale. The
     * result is discarded, and only errors are passed to toErrorState.
     */
    private void loadFeed() {
        addDisposable(notificationLoader
                              .fetchPage(0, 0, Locale.getDefault().getLanguage(), false)
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .subscribe(() -> {}, this::toErrorState));
    }

    /**
     * Uploads pending duel games; completion is ignored and errors go to toErrorState.
     */
    private void loadDuels() {
        addDisposable(duelRepository.uploadPendingGames()
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .subscribe(() -> {}, this::toErrorState));
    }

    private Flowable<Integer> observeIncomingDuelCount() {
        return duelRepository.getDuelStats().map(DuelsStats::getIncomingCount);
    }

    /**
     * combineLatest stays silent until both sources have emitted, so startWith(false) lets it emit
     * false at once. Example: an inbox count of 0 and 2 incoming duels give false || true, which
     * is true.
     */
    Flowable<Boolean> observeHasNotifications() {
        return Flowable
                .combineLatest(
                        observeInboxCount().map(count -> count > 0).startWith(false),
                        observeIncomingDuelCount().map(count -> count > 0).startWith(false),
                        (first, second) -> first || second
                );
    }

    /**
     * firstElement takes the current value if the relay already has one, otherwise it waits for
     * the next, then completes.
     */
    public Maybe<Boolean> observeLoading() {
        return loadingRelay.firstElement();
    }

    public boolean isOnboardingDone() {
        return authManager.shouldShowWelcome();
    }

    void navigateBack() {
        // No hub member in this version goes back on start: interactor.goBack();
    }

    /**
     * Null links are ignored. A link the resolver rejects is handed to openExternalLink and the
     * chain ends empty, so routeDeepLink never sees it. subscribeOn(io) makes that lambda run on
     * an io thread. Any error is mapped through ErrorMapperKt.toErrorState onto states.
     */
    void handleDeepLink(String deepLink) {
        if (deepLink == null) {
            return;
        }

        addDisposable(Maybe
                              .just(deepLink)
                              .flatMap(link -> {
                                  if (deepLinkResolver.isDeepLinkValid(link)) {
                                      return deepLinkResolver.getDeepLinkContent(link).toMaybe();
                                  }
                                  interactor.openExternalLink(link, null);
                                  return Maybe.empty();
                              })
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .flatMapCompletable(this::routeDeepLink)
                              .subscribe(() -> {}, throwable -> ErrorMapperKt.toErrorState(throwable, states::onNext))
        );
    }

    /**
     * Kinds without a case here, DISABLE included, complete with no navigation.
     */
    private Completable routeDeepLink(DeepLinkContent deepLinkContent) {
        ItemKind type = parseDeepLinkType(deepLinkContent);

        switch (type) {
            case POST:
                return openPost(deepLinkContent.getId());
            case TRAINING:
                return openTraining(deepLinkContent.getId());
            case TRAINING_CATEGORY:
                return openTrainingCategory(deepLinkContent.getId());
            case DUEL:
                return openDuel(deepLinkContent.getId());
            case TRAJECTORY:
                return openTrajectory(deepLinkContent.getId());
            case DISK:
                return openDiskItem(deepLinkContent.getId());
            default:
                return Completable.complete();
        }
    }

    /**
     * The category is fetched by a one-element id list, and an empty answer ends without
     * navigation. Its position is set to -1 before syncing, and the tabs open only once the sync
     * completes.
     */
    private Completable openTrainingCategory(String categoryId) {
        return trainingInteractor.fetchCategories(Collections.singletonList(categoryId))
                                 .flatMapCompletable(categories -> {
                                     if (!categories.isEmpty()) {
                                         final TrainingCategory category = categories.get(0);
                                         category.setPosition(-1);
                                         return trainingInteractor.syncCategory(categories.get(0))
                                                                  .doOnComplete(() -> {
                                                                      interactor.openTrainingTab();
                                                                      interactor.openCategory(category);
                                                                  });
                                     }
                                     return Completable.complete();
                                 });
    }

    /**
     * fromAction defers the calls until subscription; a null id completes without showing the
     * loader.
     */
    private Completable openTrajectory(String trajectoryId) {
        return Completable.fromAction(() -> {
            if (trajectoryId != null) {
                interactor.showLoading();
                interactor.openTrajectory(trajectoryId, BaseActivity.NavigationDestination.DEEP_LINK);
            }
        });
    }

    /**
     * Navigation waits for the sync, then reads the training back with getTraining; if that yields
     * null, nothing opens.
     */
    private Completable openTraining(String trainingId) {
        return trainingInteractor.syncTraining(trainingId)
                                 .doOnComplete(() -> {
                                     final TrainingItem item = trainingInteractor.getTraining(trainingId);
                                     if (item != null) {
                                         interactor.openTrainingTab();
                                         interactor.openTraining(null, item);
                                     }
                                 });
    }

    /**
     * andThen subscribes to getFeedItem only after loadFeedCards completes. ignoreElement drops
     * the item, so only completion or an error reaches the caller.
     */
    private Completable openPost(String postId) {
        return feedRepository.loadFeedCards(postId)
                             .andThen(feedRepository.getFeedItem(postId)
                                               .doOnSuccess(this::openFeedItem))
                             .ignoreElement();
    }

    /**
     * syncDuelCards takes a list, so the id is wrapped in a one-element ArrayList. After the sync
     * the card is fetched, then the profile tab, the duel list and the card are opened in that
     * order.
     */
    private Completable openDuel(String duelId) {
        final List<String> ids = new ArrayList<>(1);
        ids.add(duelId);
        return duelRepository.syncDuelCards(ids)
                             .andThen(duelRepository.getDuelCard(duelId))
                             .doOnSuccess(card -> {
                                 interactor.openProfileTab();
                                 interactor.openDuelList();
                                 interactor.playDuelCard(card, BaseActivity.NavigationDestination.DEEP_LINK);
                             })
                             .ignoreElement();
    }

    /**
     * The feed tab opens even when the item has no basic card. The six listed card types are shown
     * with showCard; any other type goes to submitCardResult with the first two arguments null.
     */
    private void openFeedItem(FeedDataItem item) {
        this.interactor.openFeedTab();
        final BasicCard cardItem = item.getBasicCard();
        if (cardItem != null) {
            switch (cardItem.getType()) {
                case TEST:
                case EXAM:
                case LONGREAD:
                case TIMELINE:
                case PHOTOMARK:
                case CASE:
                    this.interactor.showCard(item.getGuid(), cardItem);
                    break;
                default:
                    this.interactor.submitCardResult(null, null, item.getGuid(), cardItem, BaseActivity.NavigationDestination.DEEP_LINK);
                    break;
            }
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Duel", an unknown type or a null type all yield
     * DISABLE, which routeDeepLink treats as nothing to do.
     */
    private ItemKind parseDeepLinkType(DeepLinkContent deepLinkContent) {
        if (deepLinkContent.getType() != null) {
            switch (deepLinkContent.getType()) {
                case "training":
                    return ItemKind.TRAINING;
                case "category":
                    return ItemKind.TRAINING_CATEGORY;
                case "duel":
                    return ItemKind.DUEL;
                case "post":
                    return ItemKind.POST;
                case "trajectory":
                    return ItemKind.TRAJECTORY;
                case "disk":
                    return ItemKind.DISK;
            }
        }
        return ItemKind.DISABLE;
    }


    private Flowable<Integer> observeInboxCount() {
        return notificationHandler.observeCount();
    }


    /**
     * A null id completes at once. Folders open with their id, parent id and title, files with
     * their id and title, and any other item completes without navigation. fromAction keeps each
     * navigation call from running until subscription.
     */
    private Completable openDiskItem(final String diskId) {
        if (diskId == null) {
            return Completable.complete();
        }

        return diskInteractor.getDiskItemOrCached(diskId)
                             .flatMapCompletable(diskItem -> {
                                 if (diskItem instanceof FolderItem) {
                                     return Completable.fromAction(() -> interactor.openDisk(diskItem.getId(), diskItem.getParentId(), diskItem.getTitle()));
                                 }
                                 if (diskItem instanceof FileItem) {
                                     return Completable.fromAction(() -> interactor.openFile(diskItem.getId(), diskItem.getTitle(), null));
                                 }
                                 return Completable.complete();
                             });
    }
}
