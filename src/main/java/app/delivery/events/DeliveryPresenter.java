/*
 * Routes requests from screens, cards, the authenticator and network code to observers through Rx
 * subjects: each request method pushes a value into one subject, and the matching observe method
 * returns that subject as a read-only stream. Navigation requests become DeliveryEvent objects on
 * one shared events stream, while cards, reports, forced log-out, audio and resend requests each
 * have their own stream. Publish subjects deliver only what arrives after a subscriber joins, so
 * observers must subscribe before requests are sent. Behaviour subjects hold the current online,
 * loading, ready, complete and autoplay flags and replay them to new subscribers.
 */
package app.delivery.events;

import android.net.Uri;

import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.common.android.IntentHelper;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.DuelGameItem;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.auth3.AuthTokenStore;
import app.tasks.TasksFragment;
import events.MarketEvent;
import events.NavigationEvent;
import events.TrajectoryEvent;
import html.text.NotificationType;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import refresh.RefreshException;

/**
 * The event hub's state: one subject per stream of DeliveryView. Requests become navigation events
 * (observeEvents) or values of the matching stream. One instance serves the whole app.
 */
public class DeliveryPresenter implements DeliveryView {

    private final AuthTokenStore tokenStore;

    /**
     * Every publish subject is serialized, so request methods may be called from any thread while
     * each subscriber still receives one onNext at a time.
     */
    private final Subject<DeliveryEvent> events = PublishSubject.<DeliveryEvent>create().toSerialized();
    private final Subject<CardRequest> cardRequests = PublishSubject.<CardRequest>create().toSerialized();
    private final Subject<CardSubmission> cardSubmissions = PublishSubject.<CardSubmission>create().toSerialized();
    private final Subject<BasicReport> reports = PublishSubject.<BasicReport>create().toSerialized();
    private final Subject<RefreshException> forcedLogoutRequests = PublishSubject.<RefreshException>create().toSerialized();
    private final Subject<RefreshException> forcedLogouts = PublishSubject.<RefreshException>create().toSerialized();
    private final Subject<AudioButtonEvent> audioButtons = PublishSubject.<AudioButtonEvent>create().toSerialized();
    private final Subject<UnitValue> resendRequests = PublishSubject.<UnitValue>create().toSerialized();
    private final Subject<kotlin.Unit> completions = PublishSubject.<kotlin.Unit>create().toSerialized();
    /**
     * Shared by setCardState, requestCardReload, saveProgress and sendAnswer; observeCardState
     * filters it per id.
     */
    private final Subject<TrajectoryProgressEvent> cardStates = PublishSubject.<TrajectoryProgressEvent>create().toSerialized();
    /** Whether the last request found a network; set by the connectivity interceptor. */
    private final BehaviorSubject<Boolean> online = BehaviorSubject.createDefault(true);
    /**
     * Each flag replays its latest value to new subscribers, starting from false, so
     * observeLoading and the others emit at once on subscription.
     */
    private final BehaviorSubject<Boolean> loading = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> ready = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> complete = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> autoplay = BehaviorSubject.createDefault(false);
    /**
     * computeIfAbsent on this concurrent map creates each position's subject once, even when two
     * threads ask for the same position together.
     */
    private final Map<Integer, BehaviorSubject<AudioStateEvent>> audioStates = new ConcurrentHashMap<>();

    /**
     * Volatile so that a card set on one thread is seen by reads on another.
     */
    private volatile BasicCard currentCard;

    public DeliveryPresenter(AuthTokenStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    /**
     * Lazily creates the position's subject with no initial value, so observeAudioStates on a
     * position that never got setAudioState emits nothing until the first state arrives.
     */
    private BehaviorSubject<AudioStateEvent> audioState(int position) {
        return audioStates.computeIfAbsent(position, key -> BehaviorSubject.create());
    }

    // ---- navigation events

    @Override public Observable<DeliveryEvent> observeEvents() {
        // hide() keeps callers from casting the stream back to a Subject and pushing events
        // themselves.
        return events.hide();
    }

    @Override public void openTrainingTab() {
        events.onNext(TrainingTabEvent.INSTANCE);
    }

    @Override public void openFeedTab() {
        events.onNext(FeedTabEvent.INSTANCE);
    }

    @Override public void openTrajectoriesTab() {
        events.onNext(TrajectoriesTabEvent.INSTANCE);
    }

    @Override public void openProfileTab() {
        events.onNext(ProfileTabEvent.INSTANCE);
    }

    @Override public void openCertificates() {
        events.onNext(CertificatesEvent.INSTANCE);
    }

    @Override public void openDuelStats() {
        events.onNext(DuelStatsEvent.INSTANCE);
    }

    @Override public void openActiveDuels() {
        events.onNext(ActiveDuelsEvent.INSTANCE);
    }

    @Override public void openFavorites() {
        events.onNext(FavoritesEvent.INSTANCE);
    }

    @Override public void openDuelList() {
        events.onNext(DuelListEvent.INSTANCE);
    }

    @Override public void openNotifications() {
        events.onNext(NotificationsEvent.INSTANCE);
    }

    @Override public void openDetails(TasksFragment.TaskType2 status) {
        events.onNext(new DetailsEvent(status));
    }

    @Override public void openShortCategories() {
        events.onNext(ShortCategoriesEvent.INSTANCE);
    }

    @Override public void openProfileSettings() {
        events.onNext(ProfileSettingsEvent.INSTANCE);
    }

    @Override public void selectCategory(TrainingCategory category) {
        events.onNext(new SelectCategoryEvent(category));
    }

    @Override public void openCategory(TrainingCategory category) {
        events.onNext(new CategoryEvent(category));
    }

    @Override public void openTraining(String taskId, TrainingItem training) {
        events.onNext(new TrainingEvent(taskId, training));
    }

    @Override public void openTrajectory(String trajectoryId, BaseActivity.NavigationDestination destination) {
        events.onNext(new TrajectoryEvent(trajectoryId));
    }

    @Override public void openMedia(NotificationType type, String value) {
        events.onNext(new MediaEvent(type, value));
    }

    @Override public void openDuelItem(DuelGameItem duelGameItem) {
        events.onNext(new DuelItemEvent(duelGameItem));
    }

    @Override public void playDuelCard(DuelCard duelCard, BaseActivity.NavigationDestination destination) {
        events.onNext(new DuelEvent(duelCard, destination));
    }

    @Override public void openDisk(String folderId, String folderParentId, String folderName) {
        events.onNext(new NavigateToDiskEvent(folderId, folderParentId, folderName));
    }

    @Override public void openFile(String fileId, String fileName, CompositeId attachedTo) {
        events.onNext(new NavigateToFileEvent(fileId, fileName, attachedTo));
    }

    @Override public void openImage(String url) {
        events.onNext(new UrlEvent(url));
    }

    @Override public void openCertificatePreview(String imageUrl, String trajectoryName, String stageName) {
        events.onNext(new NavigateToCertificatePreviewEvent(imageUrl, trajectoryName, stageName));
    }

    @Override public void openComments(BasicCard card, BaseActivity.NavigationDestination destination) {
        events.onNext(new BasicCardViewEvent(card, destination));
    }

    @Override public void openReply(BasicCard card, BaseActivity.NavigationDestination destination) {
        events.onNext(new BasicCardSourceEvent(card, destination));
    }

    /** Nothing in this version reacts to a second tap on the feed tab. */
    @Override public void feedReselected() {
    }

    /**
     * Its one caller left, SkillcupViewModel.recordSource, is reached only from the legacy card
     * activities that stay out of the build; the file rows open their files through openFile.
     */
    @Override public void openItem(String firstId, String secondId, CompositeId compositeId) {
    }

    /**
     * A link that is no deep link of the app (DeepLinkResolverActivity's, Landing's, a timeline
     * step's): a store link opens the store, a mail link the mail app and any other its web page
     * (BaseActivity's routes). Sent from the main thread's queue, because DeepLinkResolverActivity
     * hands its link over while it is created, before it follows the events.
     */
    @Override public void openExternalLink(String link, String tag) {
        // Market links are tested first, then mail links; any other text is parsed into a Uri for
        // a NavigationEvent.
        DeliveryEvent event = IntentHelper.isMarketUrl(link) ? new MarketEvent(link)
                : IntentHelper.isMailtoUrl(link) ? new MailEvent(link) : new NavigationEvent(Uri.parse(link));
        // scheduleDirect posts even when already on the main thread, so the onNext runs after the
        // current pass. The returned Disposable is not kept, so the post cannot be cancelled.
        AndroidSchedulers.mainThread().scheduleDirect(() -> events.onNext(event));
    }

    // ---- cards

    @Override public Observable<CardRequest> observeCardRequests() {
        return cardRequests.hide();
    }

    @Override public Observable<CardSubmission> observeCardSubmissions() {
        return cardSubmissions.hide();
    }

    @Override public void playCard(BasicCard card, BaseActivity.NavigationDestination navigationDestination) {
        // Card plays go to their own stream rather than to events, so only observeCardRequests
        // subscribers see them.
        cardRequests.onNext(new CardRequest(card, navigationDestination));
    }

    /** A post's card (search, links) opens on its landing preview, whose begin button opens the card. */
    @Override public void showCard(String id, BasicCard card) {
        events.onNext(new PostCardEvent(id, card));
    }

    @Override public void submitCard(BasicCard card, BaseActivity.NavigationDestination navigationDestination) {
        cardSubmissions.onNext(new CardSubmission(card, navigationDestination));
    }

    @Override public void submitCardResult(String taskId, String itemId, String postId, BasicCard card,
                                           BaseActivity.NavigationDestination destination) {
        // Sends the same CardSubmission as submitCard; taskId, itemId and postId do not reach the
        // stream.
        cardSubmissions.onNext(new CardSubmission(card, destination));
    }

    @Override public void setCurrentCard(BasicCard card) {
        currentCard = card;
    }

    @Override public Observable<TrajectoryProgressEvent> observeCardState(String id) {
        // Each subscriber gets only the events whose id equals the given one. Because cardStates
        // is a publish subject, states set before subscribing are not replayed.
        return cardStates.filter(event -> event.getId().equals(id));
    }

    @Override public void setCardState(String id, String state) {
        cardStates.onNext(new TrajectoryProgressEvent(id, state));
    }

    @Override public void requestCardReload(String id) {
        // A reload request is the state "reload" on the card's id, so state observers have to tell
        // it apart from other state strings.
        cardStates.onNext(new TrajectoryProgressEvent(id, "reload"));
    }

    @Override public void saveProgress(String progress, String task, String category) {
        // Keyed by the task, with the progress text as the state; category is not sent.
        cardStates.onNext(new TrajectoryProgressEvent(task, progress));
    }

    @Override public void sendAnswer(String taskId, String brief, String status) {
        // Keyed by the task, with status as the state; brief is not sent.
        cardStates.onNext(new TrajectoryProgressEvent(taskId, status));
    }

    /** The feedback itself is sent by the screen; nothing else listens for it here. */
    @Override public void sendFeedback(String taskId, String feedbackAction, String critique) {
    }

    // ---- reports

    @Override public Observable<BasicReport> observeReports() {
        return reports.hide();
    }

    @Override public void addReport(BasicReport report) {
        reports.onNext(report);
    }

    @Override public void updateReports(List<BasicReport> reportList) {
        // Emits each report in list order as a separate value; an empty list emits nothing.
        for (BasicReport report : reportList) {
            reports.onNext(report);
        }
    }

    // ---- forced log-out: the authenticator requests, the Application posts after signing out

    @Override public Observable<RefreshException> observeForcedLogoutRequests() {
        return forcedLogoutRequests.hide();
    }

    @Override public void requestForcedLogout(RefreshException exception) {
        forcedLogoutRequests.onNext(exception);
    }

    @Override public Observable<RefreshException> observeForcedLogouts() {
        return forcedLogouts.hide();
    }

    @Override public void postForcedLogout(RefreshException exception) {
        forcedLogouts.onNext(exception);
    }

    // ---- connectivity

    @Override public Observable<Boolean> observeOnline() {
        // distinctUntilChanged applies per subscriber: the current value comes at once, then only
        // changes, so calling setOnline(true) twice yields one true.
        return online.distinctUntilChanged();
    }

    @Override public Observable<Boolean> observeAudioEnabled() {
        // Audio counts as enabled exactly when the app is online.
        return observeOnline();
    }

    @Override public void setOnline(boolean isOnline) {
        online.onNext(isOnline);
    }

    @Override public Observable<Boolean> connectedEvents() {
        // skip(1) drops the value replayed on subscription, so only reconnections count.
        // Subscribed while online, the first true is skipped, setOnline(false) is filtered out and
        // the next setOnline(true) is emitted.
        return observeOnline().skip(1).filter(value -> value);
    }

    @Override public Observable<Boolean> disconnectedEvents() {
        // With no skip here, subscribing while offline yields false at once, as well as on each
        // later change to offline.
        return observeOnline().filter(value -> !value);
    }

    // ---- audio

    @Override public Observable<AudioButtonEvent> audioButtonEvents() {
        return audioButtons.hide();
    }

    @Override public void postAudioButtonEvent(AudioButtonEvent event) {
        audioButtons.onNext(event);
    }

    @Override public Observable<AudioCardInfo> observeAudioCardInfos() {
        // Each button event becomes an AudioCardInfo built from its card, training, task and post
        // ids; each subscription maps independently.
        return audioButtons.map(event -> new AudioCardInfo(event.getCard(), event.getTrainingId(),
                event.getTaskId(), event.getPostId()));
    }

    @Override public Observable<AudioStateEvent> observeAudioStates(int position) {
        return audioState(position).hide();
    }

    @Override public void setAudioState(int position, AudioStateEvent audioStateEvent) {
        // Creates the position's subject if needed, so a state set before anyone observes it is
        // kept and replayed.
        audioState(position).onNext(audioStateEvent);
    }

    @Override public void resetAudioStates() {
        // Only positions already created by audioState are reset. Each gets an IDLE event, which
        // new observers of that position then see first.
        for (BehaviorSubject<AudioStateEvent> state : audioStates.values()) {
            state.onNext(new AudioStateEvent(AudioStateEvent.AudioState.IDLE, 0, 1f));
        }
    }

    @Override public Observable<UnitValue> observeResendRequests() {
        return resendRequests.hide();
    }

    @Override public void requestResend() {
        // Requests carry no data; each call puts one UnitValue.INSTANCE on the stream.
        resendRequests.onNext(UnitValue.INSTANCE);
    }

    // ---- screen state flags

    @Override public Observable<Boolean> observeLoading() {
        return loading.hide();
    }

    /**
     * loading is the only flag that changes in both directions; ready, complete and autoplay are
     * only ever set to true here.
     */
    @Override public void showLoading() {
        loading.onNext(true);
    }

    @Override public void hideLoading() {
        loading.onNext(false);
    }

    @Override public Observable<Boolean> observeReady() {
        return ready.hide();
    }

    @Override public void markReady() {
        ready.onNext(true);
    }

    @Override public Observable<Boolean> observeComplete() {
        return complete.hide();
    }

    @Override public void markComplete() {
        // markComplete and showTaskComplete both set the same flag, so observers cannot tell which
        // one was called.
        complete.onNext(true);
    }

    @Override public void showTaskComplete() {
        complete.onNext(true);
    }

    @Override public Observable<Boolean> observeAutoplay() {
        return autoplay.hide();
    }

    @Override public void enableAutoplay() {
        autoplay.onNext(true);
    }

    @Override public Observable<kotlin.Unit> observeCompletion() {
        return completions.hide();
    }

    @Override public void emitCompletion() {
        // Unlike the complete flag, completions are a publish stream: each call is a separate
        // signal, and none is replayed to late subscribers.
        completions.onNext(kotlin.Unit.INSTANCE);
    }
}
