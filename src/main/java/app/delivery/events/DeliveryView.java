/*
 * Declares the contract of the app's event hub as one interface that keeps no state of its own.
 * Its void methods take requests from callers: tab and screen navigation, cards to show, play or
 * submit, audio taps and playback states, reports, answers and feedback, and flags such as online,
 * loading, ready and autoplay. Its Observable methods return the RxJava streams that subscribers
 * read those requests and flags from. The implementing class decides which void method feeds which
 * stream.
 */
package app.delivery.events;

import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;

import app.tasks.TasksFragment;

import html.text.NotificationType;

import io.reactivex.Observable;

import java.util.List;

import refresh.RefreshException;

/**
 * The app's event hub: screens and services post requests here, and the activities, the
 * Application's streams and the views observe the matching streams. DeliveryPresenter holds the
 * state; ForwardingDataSource passes calls on to it.
 */
public interface DeliveryView {

    /** A navigation request the activities act on (observeEvents). */
    interface DeliveryEvent {
    }

    /**
     * Carries task, item and post ids along with the card and destination, while submitCard takes
     * only the card and destination, the same pair a CardSubmission holds.
     */
    void submitCardResult(String taskId, String itemId, String postId, BasicCard card, BaseActivity.NavigationDestination destination);

    void showCard(String id, BasicCard card);

    /**
     * The read side for AudioButtonEvent values; postAudioButtonEvent is the only method here that
     * takes one.
     */
    Observable<AudioButtonEvent> audioButtonEvents();

    void openShortCategories();

    void openDuelList();

    void openExternalLink(String link, String tag);

    void markComplete();

    Observable<Boolean> observeOnline();

    void setOnline(boolean isOnline);

    Observable<CardRequest> observeCardRequests();

    void resetAudioStates();

    void openTraining(String taskId, TrainingItem training);

    Observable<BasicReport> observeReports();

    Observable<DeliveryEvent> observeEvents();

    Observable<RefreshException> observeForcedLogoutRequests();

    void openActiveDuels();

    void postAudioButtonEvent(AudioButtonEvent event);

    void openItem(String firstId, String secondId, CompositeId compositeId);

    void openNotifications();

    void openDuelItem(DuelGameItem duelGameItem);

    /**
     * Keyed by an int position, the same key setAudioState takes, so the setter and the subscriber
     * must agree on what a position means.
     */
    Observable<AudioStateEvent> observeAudioStates(int position);

    void updateReports(List<BasicReport> reportList);

    void submitCard(BasicCard card, BaseActivity.NavigationDestination navigationDestination);

    /**
     * Selected by a card id; setCardState takes the same id and state strings that a
     * TrajectoryProgressEvent holds.
     */
    Observable<TrajectoryProgressEvent> observeCardState(String id);

    void sendAnswer(String taskId, String brief, String status);

    /**
     * Two methods take a RefreshException and two streams return one; callers must use the method
     * whose stream their subscriber observes, and that pairing is set by the implementation.
     */
    void requestForcedLogout(RefreshException exception);

    void setCurrentCard(BasicCard card);

    Observable<Boolean> observeLoading();

    void requestResend();

    Observable<Boolean> observeAutoplay();

    void showTaskComplete();

    void openCertificates();

    Observable<CardSubmission> observeCardSubmissions();

    void openTrajectory(String trajectoryId, BaseActivity.NavigationDestination destination);

    void setAudioState(int position, AudioStateEvent audioStateEvent);

    void sendFeedback(String taskId, String feedbackAction, String critique);

    void playCard(BasicCard card, BaseActivity.NavigationDestination navigationDestination);

    void openMedia(NotificationType type, String value);

    /**
     * Emits the UnitValue object, which carries nothing, so only the count and timing of emissions
     * mean anything.
     */
    Observable<UnitValue> observeResendRequests();

    Observable<Boolean> observeComplete();

    void openProfileTab();

    void openTrainingTab();

    void openDetails(TasksFragment.TaskType2 status);

    void openDuelStats();

    void openProfileSettings();

    void openFavorites();

    void setCardState(String id, String state);

    Observable<Boolean> observeAudioEnabled();

    void hideLoading();

    void addReport(BasicReport report);

    Observable<AudioCardInfo> observeAudioCardInfos();

    void postForcedLogout(RefreshException exception);

    Observable<Boolean> observeReady();

    void openTrajectoriesTab();

    Observable<RefreshException> observeForcedLogouts();

    void markReady();

    void playDuelCard(DuelCard duelCard, BaseActivity.NavigationDestination destination);

    void openFeedTab();

    void openCategory(TrainingCategory category);

    /**
     * Uses kotlin.Unit rather than the hub's UnitValue, and is separate from the Boolean stream of
     * observeComplete.
     */
    Observable<kotlin.Unit> observeCompletion();

    void selectCategory(TrainingCategory category);

    void emitCompletion();

    void showLoading();

    void enableAutoplay();

    void requestCardReload(String id);

    void saveProgress(String progress, String task, String category);

    // Members the screens call that the forwarding class did not carry yet.
    void openDisk(String folderId, String folderParentId, String folderName);

    void openFile(String fileId, String fileName, CompositeId attachedTo);

    void openImage(String url);

    // A certificate's image (the certificates list, the profile's certificates)
    void openCertificatePreview(String imageUrl, String trajectoryName, String stageName);

    void openComments(BasicCard card, BaseActivity.NavigationDestination destination);

    void openReply(BasicCard card, BaseActivity.NavigationDestination destination);

    void feedReselected();

    /** Emits true each time the network comes back after a failed request. */
    Observable<Boolean> connectedEvents();

    /** Emits false each time a request finds no network. */
    Observable<Boolean> disconnectedEvents();
}
