/*
 * Turns a tapped notification into navigation, and keeps the local notification store in step with
 * the server. handle picks a private loader by notification type. Five of the six loaders call
 * createShareLink for the id first, then load the entity and call one navigation method on the
 * DeliveryView. handle records an analytics click only after that chain completes. fetchPage,
 * sync, refresh and loadPendingIds drive NotificationRepository for paging, resend, clearing and
 * processing unsent ids, while pager and observeCount expose the repository's paged source and
 * unread count. Every field is final, and no other state is held.
 */
package app.content;

import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.domain.entity.Notification;
import com.oblezo.domain.entity.task.TaskType;
import com.oblezo.domain.entity.training.TrainingItem;

import app.deeplink2.ShareLinkCreator;

import error.ErrorHandler;

import app.delivery.events.DeliveryView;

import error2.DuelFinishedError;
import error2.DuelNotFoundError;
import exceptions.MissingIdError;
import error2.NotFoundError;

import notifications.NotificationRepository;

import app.notifications.NotificationSource;

import app.tasks.TasksFragment;

import html.text.ContentType;

import android.util.Pair;
import androidx.paging.DataSource;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

public class NotificationHandler {

  /**
   * Analytics event name and its three property keys; trackClickedEvent sends one event carrying
   * type, body and source under these keys.
   */
  private static final String EVENT_CLICKED_NOTIFICATION = "Clicked Event Notification";
  private static final String PROP_TYPE = "Clicked Event Notification - Type";
  private static final String PROP_BODY = "Clicked Event Notification - Body";
  private static final String PROP_SOURCE = "Clicked Event Notification - Source";

  private final DuelRepository cardRepository;
  private final TaskManager taskRepository;
  private final NotificationRepository notificationRepository;
  private final TrainingInteractor trainingRepository;
  private final FeedRepository postRepository;
  private final DeliveryView dataSource;
  private final ShareLinkCreator entityLoader;
  private final AnalyticsTracker analytics;
  private final ErrorHandler crashReporter;

  public NotificationHandler(DeliveryView dataSource, ErrorHandler crashReporter,
      NotificationRepository notificationRepository, DuelRepository cardRepository,
      TaskManager taskRepository, TrainingInteractor trainingRepository,
      FeedRepository postRepository, AnalyticsTracker analytics, ShareLinkCreator entityLoader) {
    this.dataSource = dataSource;
    this.crashReporter = crashReporter;
    this.notificationRepository = notificationRepository;
    this.cardRepository = cardRepository;
    this.taskRepository = taskRepository;
    this.trainingRepository = trainingRepository;
    this.postRepository = postRepository;
    this.analytics = analytics;
    this.entityLoader = entityLoader;
  }

  /**
   * Called only from handle's completion hook, after both strings have been checked non-null.
   */
  private void trackClickedEvent(String notificationType, String notificationDescription,
      NotificationSource source) {
    analytics.trackEvent(EVENT_CLICKED_NOTIFICATION,
        Pair.create(PROP_TYPE, notificationType),
        Pair.create(PROP_BODY, notificationDescription),
        Pair.create(PROP_SOURCE, sourceOf(source))
    );
  }

  /**
   * An empty id list short-circuits to an already completed Completable, so the repository is not
   * queried. Otherwise the value countUnread emits for these ids goes straight to
   * deleteNotification, and the result completes once that deletion does.
   */
  private Completable loadNotifications(List<String> data) {
    if (data.isEmpty()) {
      return Completable.complete();
    }
    return notificationRepository.countUnread(data)
        .flatMapCompletable(notificationRepository::deleteNotification);
  }

  /**
   * Only PUSH maps to "Push"; any other value, null included, yields "Events", because the
   * comparison is by reference and never dereferences source.
   */
  private String sourceOf(NotificationSource source) {
    return source == NotificationSource.PUSH ? "Push" : "Events";
  }

  /**
   * Maps a type to a readable analytics label and pairs it with the description. Types without a
   * case, such as TYPE_CUSTOM or TYPE_DUEL_GAME_RESULT, leave the label null, which makes handle
   * skip tracking. Every labelled type also has an explicit case in handle, so a type that reaches
   * handle's default branch is never tracked.
   */
  private Pair<String, String> titleAndDescription(Notification notification) {
    String notificationType = null;

    switch (notification.getType()) {
      case TYPE_ALREADY_EXPIRED_ENTITY:
        notificationType = "Task expired";
        break;
      case TYPE_CHANGE_FEED_CARD:
        notificationType = "Edited card";
        break;
      case TYPE_CHANGE_FEED_DUEL:
        notificationType = "Edited duel";
        break;
      case TYPE_CHANGE_FEED_TRAINING:
        notificationType = "Edited exercise";
        break;
      case TYPE_CHANGE_FIRST_TIME_TASK:
      case TYPE_CHANGE_FIRST_TIME_TRAINING:
      case TYPE_NEW_CARD_TASK:
      case TYPE_NEW_TRAINING_TASK:
        notificationType = "New task";
        break;
      case TYPE_CHANGE_TIME_FROM_INDEFINITELY_TO_TIME_TASK:
      case TYPE_CHANGE_TIME_TASK:
        notificationType = "Card deadline changed";
        break;
      case TYPE_CHANGE_TIME_FROM_INDEFINITELY_TO_TIME_TRAINING:
      case TYPE_CHANGE_TIME_TRAINING:
        notificationType = "Exercise deadline changed";
        break;
      case TYPE_DUEL_GAME_RESULT_DRAW:
        notificationType = "Duel result_Draw";
        break;
      case TYPE_DUEL_GAME_RESULT_LOSER:
        notificationType = "Duel result_Defeat";
        break;
      case TYPE_DUEL_GAME_RESULT_WINNER:
        notificationType = "Duel result_Victory";
        break;
      case TYPE_EXPIRED_TASK:
      case TYPE_EXPIRED_TRAINING:
        notificationType = "Task will expire";
        break;
      case TYPE_NEW_DUEL_AVAILABLE:
      case TYPE_NEW_FEED_DUEL:
        notificationType = "New duel";
        break;
      case TYPE_NEW_DUEL_GAME:
      case TYPE_NEW_DUEL_GAME_REMINDER_2H:
      case TYPE_NEW_DUEL_GAME_REMINDER_23H:
      case TYPE_NEW_DUEL_GAME_REMINDER_23H_40M:
        notificationType = "Duel challenge";
        break;
      case TYPE_NEW_FEED_CARD:
        notificationType = "New card";
        break;
      case TYPE_NEW_FEED_TRAINING:
      case TYPE_NEW_TRAINING_AVAILABLE:
        notificationType = "New exercise";
        break;
      default:
        break;
    }

    return new Pair<>(notificationType, notification.getDescription());
  }

  /**
   * Steps run strictly in order: share link, sync of this single duel's cards, fetch of that card,
   * then playDuelCard. A failure in any step ends the chain with that error and nothing is opened.
   * A null id fails at once with MissingIdError for DUEL.
   */
  private Completable loadDuel(String taskId) {
    if (taskId != null) {
      return entityLoader.createShareLink(ContentType.DUEL, taskId)
          .andThen(cardRepository.syncDuelCards(Collections.singletonList(taskId)))
          .andThen(cardRepository.getDuelCard(taskId))
          .doOnSuccess(duelCard -> dataSource.playDuelCard(duelCard,
              BaseActivity.NavigationDestination.NOTIFICATIONS))
          .ignoreElement();
    } else {
      return Completable.error(new MissingIdError(ContentType.DUEL));
    }
  }

  /**
   * Unlike the other loaders, this one creates no share link, and a null id fails with
   * NotFoundError rather than MissingIdError.
   */
  private Completable loadDuelGame(String duelId) {
    if (duelId != null) {
      return cardRepository.getGameWithCard(duelId)
          .doOnSuccess(dataSource::openDuelItem)
          .ignoreElement()
          .onErrorResumeNext(throwable -> {
            if (throwable instanceof DuelFinishedError || throwable instanceof DuelNotFoundError) {
              return Completable.fromAction(dataSource::openDuelStats);
            } else {
              return Completable.error(throwable);
            }
          });
    } else {
      return Completable.error(new NotFoundError());
    }
  }

  /**
   * The feed item's guid becomes the postId argument, while taskId and itemId are passed as null.
   */
  private Completable loadPost(String postId) {
    if (postId != null) {
      return entityLoader.createShareLink(ContentType.POST, postId)
          .andThen(postRepository.loadFeedCards(postId))
          .andThen(postRepository.getFeedItem(postId))
          .doOnSuccess(feedItem -> dataSource.submitCardResult(null, null, feedItem.getGuid(),
              feedItem.getBasicCard(), BaseActivity.NavigationDestination.NOTIFICATIONS))
          .ignoreElement();
    } else {
      return Completable.error(new MissingIdError(ContentType.POST));
    }
  }

  private Completable loadTask(String taskId) {
    if (taskId != null) {
      return entityLoader.createShareLink(ContentType.TASK, taskId)
          .andThen(taskRepository.getTask(taskId).doOnSuccess(task -> {
            // A POST task needs its card and a TRAINING task needs its training item. Any other
            // type, or a missing card or item, completes without opening anything, yet handle
            // still records the click.
            if (task.getTaskType().equals(TaskType.POST) && task.getBasicCard() != null) {
              dataSource.submitCardResult(task.getGuid(), null, null, task.getBasicCard(),
                  BaseActivity.NavigationDestination.NOTIFICATIONS);
            } else if (task.getTaskType().equals(TaskType.TRAINING)
                && task.getTrainingItem() != null) {
              dataSource.openTraining(task.getGuid(), task.getTrainingItem());
            }
          }).ignoreElement());
    } else {
      return Completable.error(new MissingIdError(ContentType.TASK));
    }
  }

  private Completable loadTraining(String trainingId) {
    if (trainingId != null) {
      return entityLoader.createShareLink(ContentType.TRAINING, trainingId)
          .andThen(trainingRepository.syncTraining(trainingId))
          .doOnComplete(() -> {
            TrainingItem training = trainingRepository.getTraining(trainingId);
            if (training != null) {
              dataSource.openTraining(null, training);
            }
          });
    } else {
      return Completable.error(new MissingIdError(ContentType.TRAINING));
    }
  }

  private Completable loadTrajectory(String trainingId) {
    if (trainingId != null) {
      // fromAction delays openTrajectory until the share link completes; calling it directly would
      // navigate during assembly, before link creation and even if it failed.
      return entityLoader.createShareLink(ContentType.TRAJECTORY, trainingId)
          .andThen(Completable.fromAction(() ->
              dataSource.openTrajectory(trainingId, BaseActivity.NavigationDestination.NOTIFICATIONS)));
    } else {
      return Completable.error(new MissingIdError(ContentType.TRAJECTORY));
    }
  }

  public DataSource.Factory<Integer, Notification> pager() {
    return notificationRepository.notificationDataSourceFactory();
  }

  /**
   * Pending unsent ids are processed first, so a failure there stops the page fetch. The fetched
   * page is then saved with respectDeliveryDate passed through unchanged.
   */
  public Completable fetchPage(int pageSize, int pageNumber, String afterDateIso,
      boolean respectDeliveryDate) {
    return loadPendingIds()
        .andThen(notificationRepository.fetchNotifications(pageSize, pageNumber, afterDateIso))
        .flatMapCompletable(notifications -> notificationRepository.saveNotification(notifications,
            respectDeliveryDate));
  }

  public Flowable<Integer> observeCount() {
    return notificationRepository.observeUnreadCount();
  }

  public Completable handle(Notification notification, NotificationSource source) {
    // defer runs the switch on each subscription rather than when handle is called, so no loader
    // work or navigation starts before subscribe, and resubscribing repeats it. A null type would
    // throw inside the switch and arrive as an error of the returned Completable.
    return Completable.defer(() -> {
      switch (notification.getType()) {
        // Task deadline, new-task and expiry types open the task through loadTask.
        // TYPE_CHANGE_TIME_TRAINING is not in this group; it goes to loadTraining below.
        case TYPE_CHANGE_TIME_TASK:
        case TYPE_CHANGE_TIME_FROM_INDEFINITELY_TO_TIME_TRAINING:
        case TYPE_CHANGE_TIME_FROM_INDEFINITELY_TO_TIME_TASK:
        case TYPE_NEW_CARD_TASK:
        case TYPE_CHANGE_FIRST_TIME_TASK:
        case TYPE_NEW_TRAINING_TASK:
        case TYPE_EXPIRED_TASK:
        case TYPE_EXPIRED_TRAINING:
          return loadTask(notification.getTaskId());

        case TYPE_CHANGE_TIME_TRAINING:
        case TYPE_CHANGE_FIRST_TIME_TRAINING:
        case TYPE_NEW_TRAINING_AVAILABLE:
        case TYPE_NEW_FEED_TRAINING:
        case TYPE_CHANGE_FEED_TRAINING:
          return loadTraining(notification.getTaskId());

        // Opens the duel list without loading any entity, while the feed duel types below load one
        // specific duel.
        case TYPE_NEW_DUEL_AVAILABLE:
          return Completable.fromAction(dataSource::openDuelList);

        case TYPE_CHANGE_FEED_DUEL:
        case TYPE_NEW_FEED_DUEL:
          return loadDuel(notification.getTaskId());

        case TYPE_DUEL_GAME_RESULT_LOSER:
        case TYPE_DUEL_GAME_RESULT_DRAW:
        case TYPE_DUEL_GAME_RESULT_WINNER:
        case TYPE_DUEL_GAME_RESULT:
          return Completable.fromAction(dataSource::openDuelStats);

        case TYPE_ALREADY_EXPIRED_ENTITY:
          return Completable.fromAction(() -> dataSource.openDetails(TasksFragment.TaskType2.OVERDUE));

        case TYPE_CHANGE_FEED_CARD:
        case TYPE_NEW_FEED_CARD:
          return loadPost(notification.getPostId());

        case TYPE_NEW_DUEL_GAME:
        case TYPE_NEW_DUEL_GAME_REMINDER_23H:
        case TYPE_NEW_DUEL_GAME_REMINDER_23H_40M:
        case TYPE_NEW_DUEL_GAME_REMINDER_2H:
          return loadDuelGame(notification.getTaskId());

        case TYPE_CUSTOM:
        case TYPE_USER_OFFLINE_TYPE_1:
        case TYPE_USER_OFFLINE_TYPE_2:
          return Completable.fromAction(dataSource::openFeedTab);

        case TYPE_NEW_FEED_TRAJECTORY:
        case TYPE_CHANGE_FEED_TRAJECTORY:
          return loadTrajectory(notification.getTaskId());

        case TYPE_NEW_DUEL_TASK:
        case NEW_TASK_ASSIGNMENT_CHANGE_TIME:
          return Completable.fromAction(() -> dataSource.openDetails(TasksFragment.TaskType2.IN_PROGRESS));

        default:
          // An unknown type is reported to the error handler instead of failing the Completable,
          // so the caller sees a normal completion with no navigation.
          crashReporter.onError(new RuntimeException(
              "Notification type ( " + notification.getType() + ") Not " + "implemented!"));
          // Source that completes its observer right away
          return CompletableObserver::onComplete;
      }
    }).doOnComplete(() -> {
      // Tracking runs only after navigation completes, so an error from any loader skips it. For
      // example, TYPE_NEW_FEED_CARD with a description is tracked as "New card", while TYPE_CUSTOM
      // is not tracked because its label is null.
      Pair<String, String> titleAndDescription = titleAndDescription(notification);
      if (titleAndDescription.first != null && titleAndDescription.second != null) {
        trackClickedEvent(titleAndDescription.first, titleAndDescription.second, source);
      }
    });
  }

  /**
   * The given ids are marked deleted before a resend is requested.
   */
  public Completable sync(List<String> pendingIds) {
    // If markAsDeleted fails, requestResend is never called and the error reaches the subscriber.
    return notificationRepository.markAsDeleted(pendingIds)
        .andThen(Completable.fromAction(dataSource::requestResend));
  }

  public Completable refresh() {
    // deleteAll must complete before markAllAsRead runs, so an error in deleteAll skips the
    // marking.
    return notificationRepository.deleteAll().andThen(notificationRepository.markAllAsRead());
  }

  public Completable loadPendingIds() {
    // For each emitted id list, loadNotifications runs first and markAsRead follows on the same
    // list. An empty list skips the repository work in loadNotifications but still passes the
    // empty list to markAsRead. fetchPage and SyncCoordinator.sync both run this step.
    return notificationRepository.getUnsentIds().flatMapCompletable(list -> loadNotifications(list)
        .andThen(notificationRepository.markAsRead(list)));
  }
}
