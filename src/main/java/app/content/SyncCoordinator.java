/*
 * Runs one full sync as a fixed chain of Completables over reports, duel answers, pending tasks,
 * favorites, comments, pending notification ids and likes.
 */
package app.content;

import app.likes.LikeInteractor;

import app.reports.sync.ReportsInteractor;

import io.reactivex.Completable;

public class SyncCoordinator {
  private final ReportsInteractor fetchScheduler;
  private final DuelRepository itemRepository;
  private final TaskManager taskSource;
  private final CardCommentRepository config;
  private final FavoriteService cache;
  private final LikeInteractor reportRepository;
  private final NotificationHandler notificationHandler;

  public SyncCoordinator(CardCommentRepository config, ReportsInteractor fetchScheduler,
      FavoriteService cache, DuelRepository itemRepository, TaskManager taskSource,
      LikeInteractor reportRepository, NotificationHandler notificationHandler) {
    this.config = config;
    this.fetchScheduler = fetchScheduler;
    this.cache = cache;
    this.itemRepository = itemRepository;
    this.taskSource = taskSource;
    this.reportRepository = reportRepository;
    this.notificationHandler = notificationHandler;
  }

  /**
   * Each step starts only after the previous one completes, and the first error ends the whole
   * chain, so later steps such as reportRepository.sync are skipped. The step methods themselves
   * are called as soon as sync is invoked; only their subscription is ordered. allowPartialSync
   * reaches only the first step.
   */
  public final Completable sync(boolean allowPartialSync) {
    return fetchScheduler.refresh(allowPartialSync)
        .andThen(itemRepository.uploadAnswers())
        .andThen(taskSource.syncPendingTasks())
        .andThen(cache.clearFavorites())
        .andThen(config.syncComments())
        .andThen(notificationHandler.loadPendingIds())
        .andThen(reportRepository.sync());
  }
}
