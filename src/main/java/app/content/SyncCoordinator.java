package app.content;

import app.likes.LikeInteractor;

import app.reports.sync.ReportsInteractor;

import un.b_2;

/**
 * Runs every sync step in a fixed order as one chain.
 */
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
   * allowPartialSync only reaches the reports refresh. Answers are uploaded before tasks refresh,
   * and pending notifications are handled before likes sync.
   */
  public final b_2 sync(boolean allowPartialSync) {
    return fetchScheduler.refresh(allowPartialSync)
        .d(itemRepository.uploadAnswers())
        .d(taskSource.refreshTasks())
        .d(cache.clearFavorites())
        .d(config.syncComments())
        .d(notificationHandler.loadPendingIds())
        .d(reportRepository.sync());
  }
}
