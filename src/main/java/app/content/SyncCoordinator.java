package app.content;

import app.likes.LikeInteractor;

import app.reports.sync.ReportsInteractor;

import io.reactivex.Completable;

/**
 * Runs every sync step in a fixed order as one chain.
 */
public class SyncCoordinator {
  private final ReportsInteractor fetchScheduler;
  private final DuelRepository itemRepository;
  // PENDING(profile) private final TaskManager taskSource;
  private final CardCommentRepository config;
  private final FavoriteService cache;
  private final LikeInteractor reportRepository;
  // PENDING(profile) private final NotificationHandler notificationHandler;

  public SyncCoordinator(CardCommentRepository config, ReportsInteractor fetchScheduler,
      FavoriteService cache, DuelRepository itemRepository, /* PENDING(profile) TaskManager taskSource, */
      LikeInteractor reportRepository /* PENDING(profile) , NotificationHandler notificationHandler */) {
    this.config = config;
    this.fetchScheduler = fetchScheduler;
    this.cache = cache;
    this.itemRepository = itemRepository;
    // PENDING(profile) this.taskSource = taskSource;
    this.reportRepository = reportRepository;
    // PENDING(profile) this.notificationHandler = notificationHandler;
  }

  /**
   * allowPartialSync only reaches the reports refresh. Answers are uploaded before tasks refresh,
   * and pending notifications are handled before likes sync.
   */
  public final Completable sync(boolean allowPartialSync) {
    return fetchScheduler.refresh(allowPartialSync)
        .andThen(itemRepository.uploadAnswers())
        // PENDING(profile) .andThen(taskSource.refreshTasks())
        .andThen(cache.clearFavorites())
        .andThen(config.syncComments())
        // PENDING(profile) .andThen(notificationHandler.loadPendingIds())
        .andThen(reportRepository.sync());
  }
}
