/*
 * Tracks how far a user has watched a video card and turns that into progress reports and
 * analytics events. The player calls setDuration and setPosition, and positions pass through a
 * scan and a 5-second debounce. Both the scan, on a large jump, and the debounce feed
 * progressDataSubject, which is deduplicated by percentage and handed to storeReports to save a
 * completed or in-progress report. On creation the card's stored progress is fetched and combined
 * with the first duration into a start position. Open and close events are tracked from the
 * constructor and onCleared.
 */
package com.oblezo.delivery.screens.youtube;

import android.util.Pair;

import androidx.lifecycle.SavedStateHandle;

import cards.CardType;

import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.delivery.common.android.ViewModelFactory;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.YoutubeVideoCard;

import interactors.ReportsInteractor;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

import mappers.CardMapper;

import reports.ReportTracker;

/**
 * Controls data and reports of a Youtube video content.
 */
public final class YoutubePlayerViewModel extends SkillcupViewModel {
    public static final Companion Companion = new Companion(null);
    /**
     * Also serves as the ReportTracker that trackVideoCard asks for the card's stored progress.
     */
    private final ReportsInteractor reportsInteractor;
    private final SavedStateHandle savedStateHandle;
    // The video duration
    private float duration;
    // The current video position
    private float position;
    /**
     * Read from saved state on first use and then cached; a missing entry throws
     * IllegalArgumentException, and the constructor reads it at once, so creation fails
     * immediately without it.
     */
    private final Lazy<YoutubeVideoCard> card = LazyKt.lazy(new Function0<YoutubeVideoCard>() {
        @Override
        public final YoutubeVideoCard invoke() {
            Object obj = YoutubePlayerViewModel.this.savedStateHandle.get("com.oblezo.extra_youtube_card");
            if (obj == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            return (YoutubeVideoCard) obj;
        }
    });
    /**
     * Same lazy lookup as card; the constructor also reads it for the open event, so it must be
     * present too.
     */
    private final Lazy<BaseCardActivity.SourceType> sourceType = LazyKt.lazy(new Function0<BaseCardActivity.SourceType>() {
        @Override
        public final BaseCardActivity.SourceType invoke() {
            Object obj = YoutubePlayerViewModel.this.savedStateHandle.get("com.oblezo.source_type");
            if (obj == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            return (BaseCardActivity.SourceType) obj;
        }
    });
    private final Lazy<CompositeId> compositeId = LazyKt.lazy(new Function0<CompositeId>() {
        @Override
        public final CompositeId invoke() {
            Object obj = YoutubePlayerViewModel.this.savedStateHandle.get("com.oblezo.composite_id");
            if (obj == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            return (CompositeId) obj;
        }
    });
    /**
     * Receives the stored progress from trackVideoCard, or 0.0 when the lookup fails or completes
     * empty, so startPosition can still resolve.
     */
    private final PublishSubject<Double> progressSubject;
    private final PublishSubject<Float> durationSubject;
    /**
     * Fed by setPosition and resetProgress.
     */
    private final PublishSubject<Float> positionSubject;
    /**
     * All progress snapshots meet here: from the jump check, the debounce, resetProgress and
     * reportCurrentProgress.
     */
    private final PublishSubject<ProgressData> progressDataSubject;
    /**
     * Emits at most one value, the first progress-times-duration product, and only after both
     * subjects have emitted at least once.
     */
    private final Observable<Float> startPosition;
    /**
     * Wall-clock creation time; onCleared reports whole seconds since then.
     */
    private final long startTime = System.currentTimeMillis();
    private float initialResult;
    /**
     * Last percentage handled by storeReports, on a 0 to 100 scale; sent with the close event.
     */
    private float endResult;

    public YoutubePlayerViewModel(ReportsInteractor reportsInteractor, SavedStateHandle savedStateHandle) {
        this.reportsInteractor = reportsInteractor;
        this.savedStateHandle = savedStateHandle;
        PublishSubject<Double> progress = PublishSubject.create();
        this.progressSubject = progress;
        PublishSubject<Float> durations = PublishSubject.create();
        this.durationSubject = durations;
        PublishSubject<Float> positions = PublishSubject.create();
        this.positionSubject = positions;
        PublishSubject<ProgressData> progressData = PublishSubject.create();
        this.progressDataSubject = progressData;
        // take(1) keeps later progress or duration changes from moving the start position.
        // PublishSubject does not replay, so a subscriber must attach before both first values
        // arrive to see anything.
        Observable<Float> take = Observable.combineLatest(this.progressSubject, this.durationSubject, ProgressDurationCombiner.INSTANCE::invoke).take(1L);
        this.startPosition = take;
        // Reads card and sourceType, so a missing saved-state entry throws here during
        // construction.
        trackEventWithParams("Open Card", Pair.create("Open Card - Type", "Video"), Pair.create("Open Card - Card Id", getCard().getGuid()), Pair.create("Open Card - Source", getSourceType().name()), Pair.create("Open Card - Initial Result", String.valueOf(this.initialResult)));
        // Reports are stored only when the percentage changes
        Observable<ProgressData> distinctUntilChanged = this.progressDataSubject.distinctUntilChanged(ProgressPercentageExtractor.INSTANCE::invoke).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        StoreReportsRef storeReportsRef = new StoreReportsRef(this);
        // Storing runs on the io scheduler, off the caller's thread; the disposable is registered
        // so it is stopped with the view model.
        addDisposable(distinctUntilChanged.subscribe(storeReportsRef::accept));
        // scan hands each position to onPositionChanged with the previous one, while debounce
        // emits the latest position only after 5 seconds with no new one. Example: positions 10,
        // 11, 40 report 40 at once because of the jump, then again after 5 quiet seconds. That
        // second snapshot has the same percentage and is dropped.
        Observable<Float> observeOn = this.positionSubject.scan((previous, current) -> onPositionChanged(this, previous, current)).debounce(5L, TimeUnit.SECONDS, Schedulers.computation()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        // The snapshot uses whatever duration is set when the debounce fires.
        addDisposable(observeOn.subscribe(elapsed -> this.progressDataSubject.onNext(toProgressData(elapsed))));
        // Starts the stored-progress lookup that eventually feeds progressSubject.
        trackVideoCard(getCard());
    }

    // Reports the progress right away when the position jumps by more than 5 seconds
    private static Float onPositionChanged(YoutubePlayerViewModel viewModel, float previous, float current) {
        // Strictly more than 5 seconds in either direction, so seeking back counts too; returning
        // current makes it the previous value for the next position.
        if (Math.abs(previous - current) > 5.0f) {
            viewModel.progressDataSubject.onNext(viewModel.toProgressData(current));
        }
        return current;
    }

    /**
     * Static bridge that lets StoreReportsRef reach the private storeReports.
     */
    public static final void storeReportsFor(YoutubePlayerViewModel viewModel, ProgressData progressData) {
        viewModel.storeReports(progressData);
    }

    private final YoutubeVideoCard getCard() {
        return (YoutubeVideoCard) this.card.getValue();
    }

    /**
     * Until a positive duration is known, percentage is 0.
     * Elapsed is capped at the duration, so percentage never exceeds 100000.
     */
    private final ProgressData toProgressData(float secs) {
        // Percentage is in thousandths of a percent: 30 s of 120 s gives 30000 * 100000 / 120000 =
        // 25000, i.e. 25.000%.
        long durationMillis = toMillis(this.duration);
        // While duration is still 0, this cap also makes elapsed 0 for any positive position.
        long optimalTimeCutoff = Math.min(toMillis(secs), durationMillis);
        // Guards the long division, which would otherwise throw ArithmeticException on a zero
        // duration.
        if (durationMillis <= 0) {
            return new ProgressData(optimalTimeCutoff, durationMillis, 0);
        }
        return new ProgressData(optimalTimeCutoff, durationMillis, (optimalTimeCutoff * 100 * 1000) / durationMillis);
    }

    private final BaseCardActivity.SourceType getSourceType() {
        return (BaseCardActivity.SourceType) this.sourceType.getValue();
    }

    private final String elapsedSince(long startTime) {
        // Whole seconds, truncated, as text for the close event.
        return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime));
    }

    private final void storeReports(ProgressData progressData) {
        // Turns thousandths back into a percent, e.g. 92500 becomes 92.5.
        float percentage = ((float) progressData.getPercentage()) / 1000.0f;
        // At 90% or more the card counts as completed and is marked in the repository. Above 0 an
        // in-progress report is saved, and exactly 0 saves nothing.
        if (percentage >= 90.0f) {
            saveReport(this.reportFactory.createVideoCompleted(CardMapper.toShareableCard(getCard()), System.currentTimeMillis(), false, progressData.getElapsed(), progressData.getTotal()));
            this.dataRepository.markCompleted(getCard());
        } else if (percentage > 0.0f) {
            saveReport(this.reportFactory.createVideoInProgress(CardMapper.toShareableCard(getCard()), System.currentTimeMillis(), false, progressData.getElapsed(), progressData.getTotal()));
            Logger.log("storeReports: card in progress with state " + progressData + ", endResult = " + percentage);
        }
        // Updated even when nothing is saved, so a 0 snapshot sets endResult back to 0.
        this.endResult = percentage;
    }

    private final long toMillis(float secs) {
        // The cast truncates toward zero, e.g. 1.9999 s gives 1999 ms.
        return (long) (secs * 1000.0f);
    }

    /**
     * Immutable snapshot with elapsed and total in milliseconds and percentage in thousandths of a
     * percent. The constructor takes total before percentage, and equality covers all three
     * fields.
     */
    static final class ProgressData {
        private final long elapsed;
        private final long percentage;
        private final long total;

        public ProgressData(long elapsed, long total, long percentage) {
            this.elapsed = elapsed;
            this.total = total;
            this.percentage = percentage;
        }

        public final long getElapsed() {
            return this.elapsed;
        }

        public final long getPercentage() {
            return this.percentage;
        }

        public final long getTotal() {
            return this.total;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ProgressData)) {
                return false;
            }
            ProgressData progressData = (ProgressData) other;
            if (this.elapsed != progressData.elapsed || this.total != progressData.total || this.percentage != progressData.percentage) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (((Long.hashCode(this.elapsed) * 31) + Long.hashCode(this.total)) * 31) + Long.hashCode(this.percentage);
        }

        public String toString() {
            return "ProgressData(elapsed=" + this.elapsed + ", total=" + this.total + ", percentage=" + this.percentage + ")";
        }
    }

    /**
     * Asks the tracker for this card's stored progress using its ids and timestamp; the resulting
     * value feeds progressSubject so startPosition can emit once a duration arrives.
     */
    private final void trackVideoCard(BasicCard basicCard) {
        ReportTracker reportTracker = this.reportsInteractor;
        CardType fromCardType = CardType.Video;
        String trajectoryId = basicCard.getTrajectoryId();
        String stageId = basicCard.getStageId();
        String lessonId = basicCard.getLessonId();
        String taskId = basicCard.getTaskId();
        String trainingId = basicCard.getTrainingId();
        String postId = basicCard.getPostId();
        String guid = basicCard.getGuid();
        Maybe<Double> observeOn = reportTracker.track(fromCardType, trajectoryId, stageId, lessonId, taskId, trainingId, postId, guid, basicCard.getTimestamp()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        SubjectOnNextRef onNextRef = new SubjectOnNextRef(this.progressSubject);
        Consumer<Double> onSuccess = onNextRef::invoke;
        ProgressErrorHandler errorHandler = new ProgressErrorHandler(this);
        // Success, error and empty completion each push one value into progressSubject, so the
        // start position is not left waiting on a failed lookup.
        addDisposable(observeOn.subscribe(onSuccess, errorHandler::invoke, () -> this.progressSubject.onNext(0.0)));
    }

    /**
     * Replaces a failed lookup with 0.0 progress so the start position still resolves.
     */
    static final class ProgressErrorHandler extends Lambda implements Function1<Throwable, Unit> {
        private final YoutubePlayerViewModel viewModel;

        ProgressErrorHandler(YoutubePlayerViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
        }

        @Override
        public Unit invoke(Throwable th) {
            this.viewModel.progressSubject.onNext(0.0);
            return Unit.INSTANCE;
        }
    }

    /**
     * Reports the full duration as the position, which yields 100% and a completed report when
     * duration is positive. It then pushes that position so the scan baseline matches; the later
     * repeat snapshots carry the same percentage and are dropped.
     */
    public final void resetProgress() {
        float f = this.duration;
        this.progressDataSubject.onNext(toProgressData(f));
        this.positionSubject.onNext(Float.valueOf(f));
    }

    /**
     * Sends the last position straight to reporting without waiting for the debounce; a repeat of
     * the last stored percentage is still dropped.
     */
    public final void reportCurrentProgress() {
        this.progressDataSubject.onNext(toProgressData(this.position));
    }

    public final Observable<Float> getStartPosition() {
        Observable<Float> startPosition = this.startPosition;
        return startPosition;
    }

    /**
     * The field is set before emitting, so snapshots built afterwards use the new duration; the
     * first call also lets startPosition emit once progress is known.
     */
    public final void setDuration(float secs) {
        this.duration = secs;
        this.durationSubject.onNext(Float.valueOf(secs));
    }

    public final void setPosition(float secs) {
        // Kept for reportCurrentProgress; the emission goes through the jump check and debounce.
        this.position = secs;
        this.positionSubject.onNext(Float.valueOf(secs));
    }

    @Override
    public void onCleared() {
        // endResult reflects the last snapshot already stored, so a position still waiting in the
        // debounce is not included in the close event.
        trackEventWithParams("Close Card", Pair.create("Close Card - Type", "Video"), Pair.create("Close Card - Card Id", getCard().getGuid()), Pair.create("Close Card - Source", getSourceType().name()), Pair.create("Close Card - Initial Result", String.valueOf(this.initialResult)), Pair.create("Close Card - Result", String.valueOf(this.endResult)), Pair.create("Close Card - Time", elapsedSince(this.startTime)));
        super.onCleared();
    }

    /**
     * Passes the shared interactor along with the SavedStateHandle, which must already hold the
     * card and source type entries.
     */
    public static final class Factory implements ViewModelFactory<YoutubePlayerViewModel> {
        private final ReportsInteractor reportsInteractor;

        public Factory(ReportsInteractor reportsInteractor) {
            this.reportsInteractor = reportsInteractor;
        }

        @Override
        public YoutubePlayerViewModel create(SavedStateHandle savedStateHandle) {
            return new YoutubePlayerViewModel(this.reportsInteractor, savedStateHandle);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
