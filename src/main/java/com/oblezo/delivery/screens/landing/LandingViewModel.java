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
import html.text.ErrorMapper;
import html.text.ItemKind;

import app.deeplink2.DeepLinkService;

import app.content.error.ContentErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.content.AuthManager;
import repository.DiskInteractor;
import app.content.DuelRepository;
import app.content.FeedRepository;
import app.content.NotificationHandler;
import app.content.TrainingRepository;

import un.h_2;
import un.j_2;

import xo.b_2;

/**
 * Starts the feed load, the duel upload and the profile flag check on construction, and routes
 * deep links to the matching screen.
 */
public class LandingViewModel extends BasePresenter {

    /**
     * Deep link failures are published here through ErrorMapper.
     */
    private final b_2<ContentErrorCode> states = b_2.k1();
    /**
     * Receives the Boolean computed in subscribeProfileFlags and is read through observeLoading.
     */
    private final xo.a_2<Boolean> loadingRelay = xo.a_2.k1();
    private final FeedRepository postRepository;
    private final TrainingRepository trainingRepository;
    private final DuelRepository duelRepository;
    private final AuthManager userRepository;
    private final NotificationHandler notificationRepository;
    private final DiskInteractor diskRepository;

    private final NotificationHandler feedRepository;
    DeepLinkService deepLinkResolver;

    public LandingViewModel(
            TrainingRepository trainingRepository,
            FeedRepository postRepository,
            DuelRepository duelRepository,
            AuthManager userRepository,
            NotificationHandler notificationRepository,
            DeepLinkService deepLinkResolver,
            NotificationHandler feedRepository,
            DiskInteractor diskRepository
    ) {
        this.trainingRepository = trainingRepository;
        this.postRepository = postRepository;
        this.duelRepository = duelRepository;
        this.userRepository = userRepository;
        this.notificationRepository = notificationRepository;
        this.deepLinkResolver = deepLinkResolver;
        this.feedRepository = feedRepository;
        this.diskRepository = diskRepository;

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
                              .z(workspaceName -> {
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
                              .O(wo.a_2.c())
                              .C(wo.a_2.c())
                              .L(loadingRelay::d, throwable -> {
                              })
        );
    }

    public void clearFirstRunFlag() {
        userRepository.setShouldShowWelcome(false);
    }

    b_2<ContentErrorCode> getStates() {
        return states;
    }

    public void goToMainScreen() {
        interactor.openMainScreen();
    }

    /**
     * Requests page 0 in the device language. Completion needs no action, and errors go to
     * toErrorState.
     */
    private void loadFeed() {
        addDisposable(feedRepository
                              .fetchPage(0, 0, Locale.getDefault().getLanguage(), false)
                              .I(wo.a_2.c())
                              .A(wo.a_2.c())
                              .G(() -> {}, this::toErrorState));
    }

    private void loadDuels() {
        addDisposable(duelRepository.uploadPendingGames()
                              .I(wo.a_2.c())
                              .A(wo.a_2.c())
                              .G(() -> {}, this::toErrorState));
    }

    private h_2<Integer> observeIncomingDuelCount() {
        return duelRepository.getDuelStats().B(DuelsStats::getIncomingCount);
    }

    /**
     * True when there is at least one inbox item or at least one incoming duel.
     */
    h_2<Boolean> observeHasNotifications() {
        return h_2
                .i(
                        observeInboxCount().B(count -> count > 0).M(false),
                        observeIncomingDuelCount().B(count -> count > 0).M(false),
                        (first, second) -> first || second
                );
    }

    public j_2<Boolean> observeLoading() {
        return loadingRelay.S();
    }

    public boolean isOnboardingDone() {
        return userRepository.shouldShowWelcome();
    }

    void navigateBack() {
        interactor.goBack();
    }

    /**
     * A null link is ignored. Valid links are resolved and then routed, and any error ends up in
     * states.
     */
    void handleDeepLink(String deepLink) {
        if (deepLink == null) {
            return;
        }

        addDisposable(j_2
                              .y(deepLink)
                              .r(link -> {
                                  if (deepLinkResolver.isDeepLinkValid(link)) {
                                      return deepLinkResolver.getDeepLinkContent(link).L();
                                  }
                                  // An invalid link stops here after the unsupported screen is
                                  // opened, so nothing is routed.
                                  interactor.openUnsupported(link, null);
                                  return j_2.o();
                              })
                              .O(wo.a_2.c())
                              .C(wo.a_2.c())
                              .s(this::routeDeepLink)
                              .G(() -> {}, throwable -> ErrorMapper.publishError(throwable, states))
        );
    }

    private un.b_2 routeDeepLink(DeepLinkContent deepLinkContent) {
        ItemKind type = parseDeepLinkType(deepLinkContent);

        // Kinds without a case here, including DISABLE, fall to default and open no screen.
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
                return un.b_2.i();
        }
    }

    private un.b_2 openTrainingCategory(String categoryId) {
        return trainingRepository.fetchCategories(Collections.singletonList(categoryId))
                                 .s(categories -> {
                                     // Only the first category is used. An empty result opens
                                     // nothing.
                                     if (!categories.isEmpty()) {
                                         final TrainingCategory category = categories.get(0);
                                         category.setPosition(-1);
                                         // categories.get(0) is the same object as category, so
                                         // the synced category carries position -1.
                                         return trainingRepository.syncCategory(categories.get(0))
                                                                  .o(() -> {
                                                                      // Runs only after the sync completes. The stack is
                                                                      // cleared before the category opens.
                                                                      interactor.clearNavigationStack();
                                                                      interactor.openCategory(category);
                                                                  });
                                     }
                                     return un.b_2.i();
                                 });
    }

    private un.b_2 openTrajectory(String trajectoryId) {
        return un.b_2.x(() -> {
            // A null id opens nothing.
            if (trajectoryId != null) {
                interactor.showLoadingScreen();
                interactor.openTrajectoryById(trajectoryId, BaseActivity.Origin.DEEP_LINK);
            }
        });
    }

    private un.b_2 openTraining(String trainingId) {
        return trainingRepository.syncTraining(trainingId)
                                 .p(() -> {
                                     // The training is read back after the sync. If it is still
                                     // missing, nothing opens.
                                     final TrainingItem item = trainingRepository.getTraining(trainingId);
                                     if (item != null) {
                                         interactor.clearNavigationStack();
                                         interactor.openTrainingItem(null, item);
                                     }
                                 });
    }

    private un.b_2 openPost(String postId) {
        return postRepository.loadFeedCards(postId)
                             .f(postRepository.getFeedItem(postId)
                                               .n(this::openFeedItem))
                             .w();
    }

    private un.b_2 openDuel(String duelId) {
        // The sync takes a list, so the single id is wrapped.
        final List<String> ids = new ArrayList<>(1);
        ids.add(duelId);
        return duelRepository.syncDuelCards(ids)
                             .f(duelRepository.getDuelCard(duelId))
                             .n(card -> {
                                 // Order: state is reset, then the duel screen opens, then the
                                 // card opens with DEEP_LINK as its origin.
                                 interactor.resetState();
                                 interactor.openDuelScreen();
                                 interactor.openDuelCard(card, BaseActivity.Origin.DEEP_LINK);
                             })
                             .w();
    }

    private void openFeedItem(FeedDataItem item) {
        // Navigation is reset even when the item has no card, in which case nothing else opens.
        this.interactor.resetNavigation();
        final BasicCard cardItem = item.getBasicCard();
        if (cardItem != null) {
            switch (cardItem.getType()) {
                // These card types open without an origin. Every other type opens with DEEP_LINK
                // as its origin.
                case TEST:
                case EXAM:
                case LONGREAD:
                case TIMELINE:
                case PHOTOMARK:
                case CASE:
                    this.interactor.openCard(item.getGuid(), cardItem);
                    break;
                default:
                    this.interactor.openCardWithOrigin(null, null, item.getGuid(), cardItem, BaseActivity.Origin.DEEP_LINK);
                    break;
            }
        }
    }

    private ItemKind parseDeepLinkType(DeepLinkContent deepLinkContent) {
        // Type strings are matched exactly and case-sensitively. A null or unknown type gives
        // DISABLE.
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


    private h_2<Integer> observeInboxCount() {
        return notificationRepository.observeCount();
    }


    private un.b_2 openDiskItem(final String diskId) {
        // A null id opens nothing. Folders open with id, parent id and title, files with id and
        // title, and any other item opens nothing.
        if (diskId == null) {
            return un.b_2.i();
        }

        return diskRepository.getDiskItemOrCached(diskId)
                             .s(diskItem -> {
                                 if (diskItem instanceof FolderItem) {
                                     return un.b_2.x(() -> interactor.openFolder(diskItem.getId(), diskItem.getParentId(), diskItem.getTitle()));
                                 }
                                 if (diskItem instanceof FileItem) {
                                     return un.b_2.x(() -> interactor.openFile(diskItem.getId(), diskItem.getTitle(), null));
                                 }
                                 return un.b_2.i();
                             });
    }
}
