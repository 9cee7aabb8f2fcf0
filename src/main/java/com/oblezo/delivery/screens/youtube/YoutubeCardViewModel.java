/*
 * Tracks a YouTube video card: it keeps the player's duration and play position, turns positions
 * into ProgressData and saves opened, in-progress and completed reports, with analytics events on
 * open and close. The setters store values in fields and also pass them to their b_2 instances.
 * onCardOpened routes play positions into progressDataSubject and from there into storeReports,
 * which sets endResult for the close event. Saved progress from the repository is combined with
 * the duration to give startPosition. setNavigationSourceType must run before onCardOpened and
 * onCleared, which both call name() on it.
 */
package com.oblezo.delivery.screens.youtube;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.o_2;

import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.YoutubeVideoCard;

import content.ContentType;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

import lm.n_2;

import logging.Logger;

import mapping.CardMapper;

import mn.a_2;

import nn.b_2;

public final class YoutubeCardViewModel extends SkillCupCardViewModel<YoutubeVideoCard> implements o_2 {

    /**
     * Fed by syncProgress with saved progress, or with 0.0 from its error callback and from
     * resetProgress.
     */
    private final b_2<Double> progressSubject = b_2.k1();
    /**
     * Built once in the constructor and only exposed through getStartPosition.
     */
    private final n_2<Float> startPosition;
    private final b_2<Float> durationSubject = b_2.k1();
    private final b_2<Float> playPositionSubject = b_2.k1();
    private final b_2<ProgressData> progressDataSubject = b_2.k1();
    private final long startTime;
    /**
     * endResult is the last percentage seen by storeReports, in whole-percent units, and is sent
     * as the result on close.
     */
    private float initialResult, endResult;
    /**
     * Latest values given to the setters; toProgressData reads duration and refreshProgress reads
     * playPosition.
     */
    private float duration, playPosition;
    private BaseCardActivity.SourceType navigationSourceType;

    public YoutubeCardViewModel() {
        super();

        // Combines progressSubject and durationSubject with ProgressDurationMultiplier, so a
        // progress of 0.25 with a duration of 200 gives 50.0.
        startPosition = n_2.n(
                progressSubject,
                durationSubject,
                ProgressDurationMultiplier.INSTANCE::invoke
        ).V0(1);

        // onCleared reports the whole seconds elapsed since this moment.
        startTime = System.currentTimeMillis();
    }

    public final void setDuration(float duration) {
        this.duration = duration;
        // Feeds startPosition; toProgressData uses the field, so both must be set together.
        durationSubject.c(duration);
    }

    public final void setPlayPosition(float playPosition) {
        this.playPosition = playPosition;
        // Feeds the reporting chain that onCardOpened sets up on playPositionSubject.
        playPositionSubject.c(playPosition);
    }

    public final void setNavigationSourceType(BaseCardActivity.SourceType sourceType) {
        navigationSourceType = sourceType;
    }

    @Override
    protected void syncProgress(BasicCard card) {
        // With a null card nothing is queried and progressSubject gets no value from here.
        if (card != null) {
            // Looks up saved Video progress by every id of the card; values are forwarded into
            // progressSubject, an error becomes 0.0 and the third callback resets it to 0.
            addDisposable(progressRepository().getProgress(
                    ContentType.Video, card.getTrajectoryId(), card.getStageId(),
                    card.getLessonId(), card.getTaskId(), card.getTrainingId(), card.getPostId(),
                    card.getGuid(), card.getTimestamp()
            ).L(a_2.c()).A(a_2.c()).J(
                    new ProgressSubjectForwarder(progressSubject)::invoke,
                    throwable -> progressSubject.c(0.0),
                    () -> resetProgress(this)
            ));
        }
    }

    public void onCardOpened(@NonNull YoutubeVideoCard card, @NonNull pm.b_2 compositeDisposable) {
        super.bindCard(card, compositeDisposable);
        // The opened report is saved before any progress report that the subscriptions below can
        // produce.
        saveReport(reportFactory.createVideoOpened(CardMapper.toCardInfo(card), System.currentTimeMillis(), false));

        trackEventWithParams("Loaded Screen",
                Pair.create("Loaded Screen - Title", "Video Card " + card.getLabel()));

        trackEventWithParams(
                "Open Card",
                Pair.create("Open Card - Type", "Video"),
                Pair.create("Open Card - Card Id", card.getGuid()),
                Pair.create("Open Card - Source", navigationSourceType.name()),
                Pair.create("Open Card - Initial Result", String.valueOf(initialResult))
        );

        // Each ProgressData goes through z with its percentage as the key, then to storeReports on
        // this model.
        addDisposable(progressDataSubject.z(PercentageSelector.INSTANCE::invoke).P0(a_2.c()).v0(a_2.c()).K0(new
                StoreReportsFunction(this)::invoke));
        addDisposable(playPositionSubject
                .F0((Float previous, Float current) -> {
                    // report at once when the position changes by more than 5
                    if (Math.abs(previous - current) > 5) {
                        progressDataSubject.c(toProgressData(current));
                    }
                    return current;
                })
                .a1(5, TimeUnit.SECONDS, a_2.a())
                .P0(a_2.c()).v0(a_2.c())
                .K0(elapsed -> progressDataSubject.c(toProgressData(elapsed)))
        );
    }

    /**
     * Reports elapsed equal to the duration, so with duration 120 this gives elapsed 120000, total
     * 120000 and percentage 100000, which storeReports treats as completed.
     */
    public final void completePlayback() {
        float duration = this.duration;
        progressDataSubject.c(toProgressData(duration));
        playPositionSubject.c(duration);
    }

    /**
     * Re-sends the current play position without waiting for the timed path.
     */
    public final void refreshProgress() {
        progressDataSubject.c(toProgressData(playPosition));
    }

    @Override
    public void onCleared() {
        // Relies on card being bound and the source type being set; Time is the whole seconds
        // since construction.
        trackEventWithParams(
                "Close Card",
                Pair.create("Close Card - Type", "Video"),
                Pair.create("Close Card - Card Id", card.getGuid()),
                Pair.create("Close Card - Source", navigationSourceType.name()),
                Pair.create("Close Card - Initial Result", String.valueOf(initialResult)),
                Pair.create("Close Card - Result", String.valueOf(endResult)),
                Pair.create("Close Card - Time", elapsedSeconds(startTime))
        );

        super.onCleared();
    }

    /**
     * Static with the model passed in so it can serve as the completion callback in syncProgress.
     */
    private static void resetProgress(YoutubeCardViewModel model) {
        model.progressSubject.c(0d);
    }

    private ProgressData toProgressData(float elapsed) {
        // Until a positive duration is known, percentage is 0.
        long total = toMillis(duration);
        // Clamping keeps the percentage at or below 100000 when the position passes the duration.
        long elapsedMillis = Math.min(toMillis(elapsed), total);

        // percentage is kept in thousandths of a percent
        return new ProgressData(elapsedMillis, total, total > 0 ? elapsedMillis * 100 * 1000 / total : 0);
    }

    private String elapsedSeconds(long startTime) {
        // Truncates toward zero, so 5999 ms gives "5".
        return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime));
    }

    void storeReports(@NonNull ProgressData progressData) {
        // Converts thousandths back to percent: 90000 becomes 90.0.
        float percentage = (float) progressData.getPercentage() / 1000;
        // At 90% or more the card counts as completed and the completion notifier runs; a training
        // card also notifies training completion.
        if (percentage >= 90) {
            saveReport(reportFactory.createVideoCompleted(CardMapper.toCardInfo(card), System.currentTimeMillis(), false, progressData.getElapsed(), progressData.getTotal()));
            CardCompletionNotifier.notifyCardCompleted(card);
            if (card.getTrainingId() != null) {
                CardCompletionNotifier.notifyTrainingCompleted();
                Logger.debug("storeReports: training card completed with state " + progressData + ", endResult = " + percentage);
            } else {
                Logger.debug("storeReports: card completed with end result state " + progressData + ", endResult = " + percentage);
            }
        } else if (percentage > 0) {
            saveReport(reportFactory.createVideoInProgress(CardMapper.toCardInfo(card), System.currentTimeMillis(), false, progressData.getElapsed(), progressData.getTotal()));
            Logger.debug("storeReports: card in progress with state " + progressData + ", endResult = " + percentage);
        }
        endResult = (float) progressData.getPercentage() / 1000;
    }

    private long toMillis(float value) {
        // Seconds to milliseconds, truncated toward zero: 2.5 gives 2500 and negative values stay
        // negative.
        return (long) (value * 1000);
    }

    public final n_2<Float> getStartPosition() {
        return startPosition;
    }

    private static class ProgressDurationMultiplier implements Function2<Double, Float, Float> {

        private static final ProgressDurationMultiplier INSTANCE = new ProgressDurationMultiplier();

        private ProgressDurationMultiplier() {
        }

        @Override
        public Float invoke(Double progress, Float duration) {
            // Multiplies in double, then narrows the result to float.
            return (float) (progress * duration);
        }
    }

    /**
     * Function reference whose receiver is the given progressSubject; invoke passes each value to
     * its c and returns Unit.
     */
    private static class ProgressSubjectForwarder extends FunctionReferenceImpl implements Function1<Double, Unit> {

        ProgressSubjectForwarder(b_2<Double> progressSubject) {
            super(1, progressSubject, b_2.class, "onNext", "onNext(Ljava/lang/Object;)V", 0);
        }

        @Override
        public Unit invoke(Double p0) {
            ((b_2<Double>) receiver).c(p0);
            return Unit.INSTANCE;
        }
    }

    /**
     * Immutable value whose equals and hashCode use all three fields, so two positions with equal
     * millis, total and percentage compare equal.
     */
    static final class ProgressData {

        /**
         * elapsed and total are in milliseconds; percentage is in thousandths of a percent.
         */
        private final long elapsed, total, percentage;

        public ProgressData(long elapsed, long total, long percentage) {
            this.elapsed = elapsed;
            this.total = total;
            this.percentage = percentage;
        }

        public long getElapsed() {
            return elapsed;
        }

        public long getPercentage() {
            return percentage;
        }

        public long getTotal() {
            return total;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ProgressData)) return false;

            ProgressData that = (ProgressData) o;

            if (elapsed != that.elapsed) return false;
            if (total != that.total) return false;
            return percentage == that.percentage;
        }

        @Override
        public int hashCode() {
            int result = Long.hashCode(elapsed);
            result = 31 * result + Long.hashCode(total);
            result = 31 * result + Long.hashCode(percentage);
            return result;
        }

        @Override
        public String toString() {
            // Appears in the debug log lines written by storeReports.
            return "ProgressData(" +
                    "elapsed=" + elapsed +
                    ", total=" + total +
                    ", percentage=" + percentage +
                    ')';
        }
    }
}
