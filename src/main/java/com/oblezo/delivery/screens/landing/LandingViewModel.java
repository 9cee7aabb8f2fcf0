package com.oblezo.delivery.screens.landing;

// PENDING(feed) import com.oblezo.data.api.responses.DeepLinkContent;
// PENDING(feed) import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.domain.entity.DuelsStats;
// PENDING(feed) import com.oblezo.domain.entity.FeedDataItem;
// PENDING(feed) import com.oblezo.domain.entity.cards.BasicCard;
// PENDING(feed) import com.oblezo.domain.entity.disk.FileItem;
// PENDING(feed) import com.oblezo.domain.entity.disk.FolderItem;
// PENDING(feed) import com.oblezo.domain.entity.training.TrainingCategory;
// PENDING(feed) import com.oblezo.domain.entity.training.TrainingItem;

import html.text.Constants;
// PENDING(feed) import html.text.ErrorMapper;
// PENDING(feed) import html.text.ItemKind;

// PENDING(feed) import app.deeplink2.DeepLinkService;

import app.content.error.ContentErrorCode;

// PENDING(feed) import java.util.ArrayList;
// PENDING(feed) import java.util.Collections;
// PENDING(feed) import java.util.List;
import java.util.Locale;

import app.content.AuthManager;
// PENDING(disk) import repository.DiskInteractor;
import app.content.DuelRepository;
// PENDING(feed) import app.content.FeedRepository;
import app.content.NotificationHandler;
// PENDING(learning) import app.content.TrainingRepository;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Starts the feed load, the duel upload and the profile flag check on construction, and routes
 * deep links to the matching screen.
 */
public class LandingViewModel extends BasePresenter {

    /**
     * Deep link failures are published here through ErrorMapper.
     */
    private final PublishSubject<ContentErrorCode> states = PublishSubject.create();
    /**
     * Receives the Boolean computed in subscribeProfileFlags and is read through observeLoading.
     */
    private final BehaviorSubject<Boolean> loadingRelay = BehaviorSubject.create();
    // PENDING(feed) private final FeedRepository postRepository;
    // PENDING(learning) private final TrainingRepository trainingRepository;
    private final DuelRepository duelRepository;
    private final AuthManager userRepository;
    private final NotificationHandler notificationRepository;
    // PENDING(disk) private final DiskInteractor diskRepository;

    private final NotificationHandler feedRepository;
    // PENDING(feed) DeepLinkService deepLinkResolver;

    public LandingViewModel(
            // PENDING(learning) TrainingRepository trainingRepository,
            // PENDING(feed) FeedRepository postRepository,
            DuelRepository duelRepository,
            AuthManager userRepository
            , NotificationHandler notificationRepository
            // PENDING(feed) , DeepLinkService deepLinkResolver
            , NotificationHandler feedRepository
            // PENDING(disk) , DiskInteractor diskRepository
    ) {
        // PENDING(learning) this.trainingRepository = trainingRepository;
        // PENDING(feed) this.postRepository = postRepository;
        this.duelRepository = duelRepository;
        this.userRepository = userRepository;
        this.notificationRepository = notificationRepository;
        // PENDING(feed) this.deepLinkResolver = deepLinkResolver;
        this.feedRepository = feedRepository;
        // PENDING(disk) this.diskRepository = diskRepository;

        // All three start as soon as the view model is built. Each subscription is registered with
        // addDisposable.
        loadFeed();
        loadDuels();
        subscribeProfileFlags();
    }

    /**
     * Yields true only if the workspace name equals one of Constants.DEFAULT_TAGS, ignoring case,
     * and the current time is before the cutoff. Otherwise it yields false.
     */
    private void subscribeProfileFlags() {
        addDisposable(userRepository.getWorkspaceNameOptional()
                              .map(workspaceName -> {
                                  boolean isTester = false;
                                  // The listed workspace names only match before this point in time
                                  if (1703462400000L > System.currentTimeMillis()) {
                                      // An empty DEFAULT_TAGS leaves isTester false.
                                      for (final String item : Constants.DEFAULT_TAGS) {
                                          // The value is reassigned on each pass, so the break
                                          // keeps a match from being overwritten by later items.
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
                              .subscribe(loadingRelay::onNext, throwable -> {
                              })
        );
    }

    public void clearFirstRunFlag() {
        userRepository.setShouldShowWelcome(false);
    }

    PublishSubject<ContentErrorCode> getStates() {
        return states;
    }

    public void goToMainScreen() {
        interactor.requestPlay();
    }

    /**
     * Requests page 0 in the device language. Completion needs no action, and errors go to
     * toErrorState.
     */
    private void loadFeed() {
        addDisposable(feedRepository
                              .fetchPage(0, 0, Locale.getDefault().getLanguage(), false)
                              .subscribeOn(Schedulers.io())
                              .observeOn(Schedulers.io())
                              .subscribe(() -> {}, this::toErrorState));
    }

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
     * True when there is at least one inbox item or at least one incoming duel.
     */
    Flowable<Boolean> observeHasNotifications() {
        return Flowable
                .combineLatest(
                        observeInboxCount().map(count -> count > 0).startWith(false),
                        observeIncomingDuelCount().map(count -> count > 0).startWith(false),
                        (first, second) -> first || second
                );
    }

    public Maybe<Boolean> observeLoading() {
        return loadingRelay.firstElement();
    }

    public boolean isOnboardingDone() {
        return userRepository.shouldShowWelcome();
    }

    void navigateBack() {
        // No hub member in this version goes back on start: interactor.goBack();
    }

    /**
     * A null link is ignored. Valid links are resolved and then routed, and any error ends up in
     * states.
     */
    void handleDeepLink(String deepLink) {
        if (deepLink == null) {
            return;
        }

        // PENDING(feed) addDisposable(j_2
                              // PENDING(feed) .y(deepLink)
                              // PENDING(feed) .r(link -> {
                                  // PENDING(feed) if (deepLinkResolver.isDeepLinkValid(link)) {
                                      // PENDING(feed) return deepLinkResolver.getDeepLinkContent(link).L();
                                  // PENDING(feed) }
                                  // PENDING(feed) // An invalid link stops here after the unsupported screen is
                                  // PENDING(feed) // opened, so nothing is routed.
                                  // PENDING(feed) interactor.openUnsupported(link, null);
                                  // PENDING(feed) return j_2.o();
                              // PENDING(feed) })
                              // PENDING(feed) .O(wo.a_2.c())
                              // PENDING(feed) .C(wo.a_2.c())
                              // PENDING(feed) .s(this::routeDeepLink)
                              // PENDING(feed) .G(() -> {}, throwable -> ErrorMapper.publishError(throwable, states))
        // PENDING(feed) );
    }

    // PENDING(feed) private un.b_2 routeDeepLink(DeepLinkContent deepLinkContent) {
        // PENDING(feed) ItemKind type = parseDeepLinkType(deepLinkContent);

        // PENDING(feed) // Kinds without a case here, including DISABLE, fall to default and open no screen.
        // PENDING(feed) switch (type) {
            // PENDING(feed) case POST:
                // PENDING(feed) return openPost(deepLinkContent.getId());
            // PENDING(feed) case TRAINING:
                // PENDING(feed) return openTraining(deepLinkContent.getId());
            // PENDING(feed) case TRAINING_CATEGORY:
                // PENDING(feed) return openTrainingCategory(deepLinkContent.getId());
            // PENDING(feed) case DUEL:
                // PENDING(feed) return openDuel(deepLinkContent.getId());
            // PENDING(feed) case TRAJECTORY:
                // PENDING(feed) return openTrajectory(deepLinkContent.getId());
            // PENDING(feed) case DISK:
                // PENDING(feed) return openDiskItem(deepLinkContent.getId());
            // PENDING(feed) default:
                // PENDING(feed) return un.b_2.i();
        // PENDING(feed) }
    // PENDING(feed) }

    // PENDING(feed) private un.b_2 openTrainingCategory(String categoryId) {
        // PENDING(feed) return trainingRepository.fetchCategories(Collections.singletonList(categoryId))
                                 // PENDING(feed) .s(categories -> {
                                     // PENDING(feed) // Only the first category is used. An empty result opens
                                     // PENDING(feed) // nothing.
                                     // PENDING(feed) if (!categories.isEmpty()) {
                                         // PENDING(feed) final TrainingCategory category = categories.get(0);
                                         // PENDING(feed) category.setPosition(-1);
                                         // PENDING(feed) // categories.get(0) is the same object as category, so
                                         // PENDING(feed) // the synced category carries position -1.
                                         // PENDING(feed) return trainingRepository.syncCategory(categories.get(0))
                                                                  // PENDING(feed) .o(() -> {
                                                                      // PENDING(feed) // Runs only after the sync completes. The stack is
                                                                      // PENDING(feed) // cleared before the category opens.
                                                                      // PENDING(feed) interactor.clearNavigationStack();
                                                                      // PENDING(feed) interactor.openCategory(category);
                                                                  // PENDING(feed) });
                                     // PENDING(feed) }
                                     // PENDING(feed) return un.b_2.i();
                                 // PENDING(feed) });
    // PENDING(feed) }

    // PENDING(feed) private un.b_2 openTrajectory(String trajectoryId) {
        // PENDING(feed) return un.b_2.x(() -> {
            // PENDING(feed) // A null id opens nothing.
            // PENDING(feed) if (trajectoryId != null) {
                // PENDING(feed) interactor.showLoadingScreen();
                // PENDING(feed) interactor.openTrajectoryById(trajectoryId, BaseActivity.Origin.DEEP_LINK);
            // PENDING(feed) }
        // PENDING(feed) });
    // PENDING(feed) }

    // PENDING(feed) private un.b_2 openTraining(String trainingId) {
        // PENDING(feed) return trainingRepository.syncTraining(trainingId)
                                 // PENDING(feed) .p(() -> {
                                     // PENDING(feed) // The training is read back after the sync. If it is still
                                     // PENDING(feed) // missing, nothing opens.
                                     // PENDING(feed) final TrainingItem item = trainingRepository.getTraining(trainingId);
                                     // PENDING(feed) if (item != null) {
                                         // PENDING(feed) interactor.clearNavigationStack();
                                         // PENDING(feed) interactor.openTrainingItem(null, item);
                                     // PENDING(feed) }
                                 // PENDING(feed) });
    // PENDING(feed) }

    // PENDING(feed) private un.b_2 openPost(String postId) {
        // PENDING(feed) return postRepository.loadFeedCards(postId)
                             // PENDING(feed) .f(postRepository.getFeedItem(postId)
                                               // PENDING(feed) .n(this::openFeedItem))
                             // PENDING(feed) .w();
    // PENDING(feed) }

    // PENDING(feed) private un.b_2 openDuel(String duelId) {
        // PENDING(feed) // The sync takes a list, so the single id is wrapped.
        // PENDING(feed) final List<String> ids = new ArrayList<>(1);
        // PENDING(feed) ids.add(duelId);
        // PENDING(feed) return duelRepository.syncDuelCards(ids)
                             // PENDING(feed) .f(duelRepository.getDuelCard(duelId))
                             // PENDING(feed) .n(card -> {
                                 // PENDING(feed) // Order: state is reset, then the duel screen opens, then the
                                 // PENDING(feed) // card opens with DEEP_LINK as its origin.
                                 // PENDING(feed) interactor.resetState();
                                 // PENDING(feed) interactor.openDuelScreen();
                                 // PENDING(feed) interactor.openDuelCard(card, BaseActivity.Origin.DEEP_LINK);
                             // PENDING(feed) })
                             // PENDING(feed) .w();
    // PENDING(feed) }

    // PENDING(feed) private void openFeedItem(FeedDataItem item) {
        // PENDING(feed) // Navigation is reset even when the item has no card, in which case nothing else opens.
        // PENDING(feed) this.interactor.resetNavigation();
        // PENDING(feed) final BasicCard cardItem = item.getBasicCard();
        // PENDING(feed) if (cardItem != null) {
            // PENDING(feed) switch (cardItem.getType()) {
                // PENDING(feed) // These card types open without an origin. Every other type opens with DEEP_LINK
                // PENDING(feed) // as its origin.
                // PENDING(feed) case TEST:
                // PENDING(feed) case EXAM:
                // PENDING(feed) case LONGREAD:
                // PENDING(feed) case TIMELINE:
                // PENDING(feed) case PHOTOMARK:
                // PENDING(feed) case CASE:
                    // PENDING(feed) this.interactor.openCard(item.getGuid(), cardItem);
                    // PENDING(feed) break;
                // PENDING(feed) default:
                    // PENDING(feed) this.interactor.openCardWithOrigin(null, null, item.getGuid(), cardItem, BaseActivity.Origin.DEEP_LINK);
                    // PENDING(feed) break;
            // PENDING(feed) }
        // PENDING(feed) }
    // PENDING(feed) }

    // PENDING(feed) private ItemKind parseDeepLinkType(DeepLinkContent deepLinkContent) {
        // PENDING(feed) // Type strings are matched exactly and case-sensitively. A null or unknown type gives
        // PENDING(feed) // DISABLE.
        // PENDING(feed) if (deepLinkContent.getType() != null) {
            // PENDING(feed) switch (deepLinkContent.getType()) {
                // PENDING(feed) case "training":
                    // PENDING(feed) return ItemKind.TRAINING;
                // PENDING(feed) case "category":
                    // PENDING(feed) return ItemKind.TRAINING_CATEGORY;
                // PENDING(feed) case "duel":
                    // PENDING(feed) return ItemKind.DUEL;
                // PENDING(feed) case "post":
                    // PENDING(feed) return ItemKind.POST;
                // PENDING(feed) case "trajectory":
                    // PENDING(feed) return ItemKind.TRAJECTORY;
                // PENDING(feed) case "disk":
                    // PENDING(feed) return ItemKind.DISK;
            // PENDING(feed) }
        // PENDING(feed) }
        // PENDING(feed) return ItemKind.DISABLE;
    // PENDING(feed) }


    private Flowable<Integer> observeInboxCount() {
        return notificationRepository.observeCount();
    }


    // PENDING(feed) private un.b_2 openDiskItem(final String diskId) {
        // PENDING(feed) // A null id opens nothing. Folders open with id, parent id and title, files with id and
        // PENDING(feed) // title, and any other item opens nothing.
        // PENDING(feed) if (diskId == null) {
            // PENDING(feed) return un.b_2.i();
        // PENDING(feed) }

        // PENDING(feed) return diskRepository.getDiskItemOrCached(diskId)
                             // PENDING(feed) .s(diskItem -> {
                                 // PENDING(feed) if (diskItem instanceof FolderItem) {
                                     // PENDING(feed) return un.b_2.x(() -> interactor.openFolder(diskItem.getId(), diskItem.getParentId(), diskItem.getTitle()));
                                 // PENDING(feed) }
                                 // PENDING(feed) if (diskItem instanceof FileItem) {
                                     // PENDING(feed) return un.b_2.x(() -> interactor.openFile(diskItem.getId(), diskItem.getTitle(), null));
                                 // PENDING(feed) }
                                 // PENDING(feed) return un.b_2.i();
                             // PENDING(feed) });
    // PENDING(feed) }
}
