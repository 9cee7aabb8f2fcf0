/*
 * Wraps another DeliveryView and passes every call of the interface straight to it, with the same
 * arguments in the same order, and hands the delegate's return value back unchanged. No state is
 * kept beyond the delegate reference, so any link between a setter-style method and an
 * observe-style method, such as setOnline and observeOnline, exists only inside the delegate.
 * Because the wrapper is itself a DeliveryView, it can stand wherever one is expected, for example
 * as the dataSource given to NotificationHandler. A subclass can override single methods and
 * inherit forwarding for the rest.
 */
package app.content;

import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;

import app.delivery.events.AudioButtonEvent;
import app.delivery.events.AudioCardInfo;
import app.delivery.events.AudioStateEvent;
import app.delivery.events.CardRequest;
import app.delivery.events.CardSubmission;
import app.delivery.events.DeliveryView;
import app.delivery.events.TrajectoryProgressEvent;
import app.delivery.events.UnitValue;

import refresh.RefreshException;

import app.tasks.TasksFragment;

import html.text.NotificationType;

import java.util.List;

import io.reactivex.Observable;

public class ForwardingDataSource implements DeliveryView {
  /**
   * Single target for every forwarded call; it is final, so the wrapper stays bound to one
   * delegate for its whole life.
   */
  private final DeliveryView delegate;

  /**
   * The delegate is stored without a null check, so a null argument only surfaces later, as a
   * NullPointerException on the first forwarded call.
   */
  public ForwardingDataSource(DeliveryView delegate) {
    this.delegate = delegate;
  }

  /**
   * NotificationHandler calls this with null taskId and itemId when opening a feed post, and with
   * null itemId and postId when opening a post-type task; those nulls reach the delegate
   * unchanged.
   */
  @Override public void submitCardResult(String taskId, String itemId, String postId, BasicCard card, BaseActivity.NavigationDestination destination) {
    delegate.submitCardResult(taskId, itemId, postId, card, destination);
  }

  @Override public void showCard(String id, BasicCard card) {
    delegate.showCard(id, card);
  }

  /**
   * Returns the delegate's own Observable reference rather than wrapping it, so subscribers here
   * see exactly the emissions that subscribers of the delegate see.
   */
  @Override public Observable<AudioButtonEvent> audioButtonEvents() {
    return delegate.audioButtonEvents();
  }

  @Override public void openShortCategories() {
    delegate.openShortCategories();
  }

  @Override public void openDuelList() {
    delegate.openDuelList();
  }

  @Override public void openExternalLink(String link, String tag) {
    delegate.openExternalLink(link, tag);
  }

  @Override public void markComplete() {
    delegate.markComplete();
  }

  /**
   * observeOnline and setOnline meet only in the delegate; this class holds no last value, so
   * whether a late subscriber gets the current online state depends entirely on the delegate's
   * stream.
   */
  @Override public Observable<Boolean> observeOnline() {
    return delegate.observeOnline();
  }

  @Override public void setOnline(boolean isOnline) {
    delegate.setOnline(isOnline);
  }

  @Override public Observable<CardRequest> observeCardRequests() {
    return delegate.observeCardRequests();
  }

  @Override public void resetAudioStates() {
    delegate.resetAudioStates();
  }

  /**
   * NotificationHandler.loadTraining passes a null taskId here, while loadTask passes the task's
   * guid; the wrapper treats both the same.
   */
  @Override public void openTraining(String taskId, TrainingItem training) {
    delegate.openTraining(taskId, training);
  }

  @Override public Observable<BasicReport> observeReports() {
    return delegate.observeReports();
  }

  @Override public Observable<DeliveryView.DeliveryEvent> observeEvents() {
    return delegate.observeEvents();
  }

  /**
   * Two logout streams exist, observeForcedLogoutRequests and observeForcedLogouts, paired by name
   * with requestForcedLogout and postForcedLogout; all four go to the delegate, so which call
   * feeds which stream is decided there.
   */
  @Override public Observable<RefreshException> observeForcedLogoutRequests() {
    return delegate.observeForcedLogoutRequests();
  }

  @Override public void openActiveDuels() {
    delegate.openActiveDuels();
  }

  @Override public void postAudioButtonEvent(AudioButtonEvent event) {
    delegate.postAudioButtonEvent(event);
  }

  @Override public void openItem(String firstId, String secondId, CompositeId compositeId) {
    delegate.openItem(firstId, secondId, compositeId);
  }

  @Override public void openNotifications() {
    delegate.openNotifications();
  }

  @Override public void openDuelItem(DuelGameItem duelGameItem) {
    delegate.openDuelItem(duelGameItem);
  }

  /**
   * The position argument is passed through untouched and is not range-checked here, so any bounds
   * rule for positions belongs to the delegate.
   */
  @Override public Observable<AudioStateEvent> observeAudioStates(int position) {
    return delegate.observeAudioStates(position);
  }

  @Override public void updateReports(List<BasicReport> reportList) {
    delegate.updateReports(reportList);
  }

  @Override public void submitCard(BasicCard card, BaseActivity.NavigationDestination navigationDestination) {
    delegate.submitCard(card, navigationDestination);
  }

  @Override public Observable<TrajectoryProgressEvent> observeCardState(String id) {
    return delegate.observeCardState(id);
  }

  @Override public void sendAnswer(String taskId, String brief, String status) {
    delegate.sendAnswer(taskId, brief, status);
  }

  @Override public void requestForcedLogout(RefreshException exception) {
    delegate.requestForcedLogout(exception);
  }

  @Override public void setCurrentCard(BasicCard card) {
    delegate.setCurrentCard(card);
  }

  @Override public Observable<Boolean> observeLoading() {
    return delegate.observeLoading();
  }

  /**
   * NotificationHandler.sync calls this only after its markAsDeleted step completes; the wrapper
   * adds no ordering of its own between this call and observeResendRequests.
   */
  @Override public void requestResend() {
    delegate.requestResend();
  }

  @Override public Observable<Boolean> observeAutoplay() {
    return delegate.observeAutoplay();
  }

  @Override public void showTaskComplete() {
    delegate.showTaskComplete();
  }

  @Override public void openCertificates() {
    delegate.openCertificates();
  }

  @Override public Observable<CardSubmission> observeCardSubmissions() {
    return delegate.observeCardSubmissions();
  }

  /**
   * NotificationHandler.loadTrajectory calls this with NavigationDestination.NOTIFICATIONS, and
   * only after a share link has been created for the id.
   */
  @Override public void openTrajectory(String trajectoryId, BaseActivity.NavigationDestination destination) {
    delegate.openTrajectory(trajectoryId, destination);
  }

  @Override public void setAudioState(int position, AudioStateEvent audioStateEvent) {
    delegate.setAudioState(position, audioStateEvent);
  }

  @Override public void sendFeedback(String taskId, String feedbackAction, String critique) {
    delegate.sendFeedback(taskId, feedbackAction, critique);
  }

  @Override public void playCard(BasicCard card, BaseActivity.NavigationDestination navigationDestination) {
    delegate.playCard(card, navigationDestination);
  }

  @Override public void openMedia(NotificationType type, String value) {
    delegate.openMedia(type, value);
  }

  @Override public Observable<UnitValue> observeResendRequests() {
    return delegate.observeResendRequests();
  }

  @Override public Observable<Boolean> observeComplete() {
    return delegate.observeComplete();
  }

  @Override public void openProfileTab() {
    delegate.openProfileTab();
  }

  @Override public void openTrainingTab() {
    delegate.openTrainingTab();
  }

  /**
   * NotificationHandler passes OVERDUE for already-expired entities and IN_PROGRESS for duel-task
   * and assignment-time notifications.
   */
  @Override public void openDetails(TasksFragment.TaskType2 status) {
    delegate.openDetails(status);
  }

  /**
   * Reached from NotificationHandler both for duel result notifications and as the fallback when a
   * duel game has finished or cannot be found.
   */
  @Override public void openDuelStats() {
    delegate.openDuelStats();
  }

  @Override public void openProfileSettings() {
    delegate.openProfileSettings();
  }

  @Override public void openFavorites() {
    delegate.openFavorites();
  }

  @Override public void setCardState(String id, String state) {
    delegate.setCardState(id, state);
  }

  @Override public Observable<Boolean> observeAudioEnabled() {
    return delegate.observeAudioEnabled();
  }

  @Override public void hideLoading() {
    delegate.hideLoading();
  }

  @Override public void addReport(BasicReport report) {
    delegate.addReport(report);
  }

  @Override public Observable<AudioCardInfo> observeAudioCardInfos() {
    return delegate.observeAudioCardInfos();
  }

  @Override public void postForcedLogout(RefreshException exception) {
    delegate.postForcedLogout(exception);
  }

  @Override public Observable<Boolean> observeReady() {
    return delegate.observeReady();
  }

  @Override public void openTrajectoriesTab() {
    delegate.openTrajectoriesTab();
  }

  @Override public Observable<RefreshException> observeForcedLogouts() {
    return delegate.observeForcedLogouts();
  }

  @Override public void markReady() {
    delegate.markReady();
  }

  /**
   * NotificationHandler.loadDuel reaches this only after the duel's cards have been synced and
   * fetched, always with NavigationDestination.NOTIFICATIONS.
   */
  @Override public void playDuelCard(DuelCard duelCard, BaseActivity.NavigationDestination destination) {
    delegate.playDuelCard(duelCard, destination);
  }

  /**
   * NotificationHandler falls back to this for custom and user-offline notification types.
   */
  @Override public void openFeedTab() {
    delegate.openFeedTab();
  }

  @Override public void openCategory(TrainingCategory category) {
    delegate.openCategory(category);
  }

  /**
   * Emits kotlin.Unit, a type distinct from the UnitValue of observeResendRequests, so subscribers
   * to the two streams cannot share one consumer type.
   */
  @Override public Observable<kotlin.Unit> observeCompletion() {
    return delegate.observeCompletion();
  }

  @Override public void selectCategory(TrainingCategory category) {
    delegate.selectCategory(category);
  }

  @Override public void emitCompletion() {
    delegate.emitCompletion();
  }

  @Override public void showLoading() {
    delegate.showLoading();
  }

  @Override public void enableAutoplay() {
    delegate.enableAutoplay();
  }

  @Override public void requestCardReload(String id) {
    delegate.requestCardReload(id);
  }

  @Override public void saveProgress(String progress, String task, String category) {
    delegate.saveProgress(progress, task, category);
  }
  @Override public void openDisk(String folderId, String folderParentId, String folderName) {
    delegate.openDisk(folderId, folderParentId, folderName);
  }

  @Override public void openFile(String fileId, String fileName, CompositeId attachedTo) {
    delegate.openFile(fileId, fileName, attachedTo);
  }

  @Override public void openImage(String url) {
    delegate.openImage(url);
  }

  @Override public void openCertificatePreview(String imageUrl, String trajectoryName, String stageName) {
    delegate.openCertificatePreview(imageUrl, trajectoryName, stageName);
  }

  @Override public void openComments(BasicCard card, BaseActivity.NavigationDestination destination) {
    delegate.openComments(card, destination);
  }

  @Override public void openReply(BasicCard card, BaseActivity.NavigationDestination destination) {
    delegate.openReply(card, destination);
  }

  @Override public void feedReselected() {
    delegate.feedReselected();
  }

  /**
   * connectedEvents and disconnectedEvents are two separate delegate streams; this class derives
   * neither one from the other or from observeOnline.
   */
  @Override public Observable<Boolean> connectedEvents() {
    return delegate.connectedEvents();
  }

  @Override public Observable<Boolean> disconnectedEvents() {
    return delegate.disconnectedEvents();
  }
}
