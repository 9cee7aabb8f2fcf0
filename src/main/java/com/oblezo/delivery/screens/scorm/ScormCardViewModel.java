/*
 * View model for a SCORM card that decides how the card's content is opened and publishes that
 * decision as events. loadLatestAttempt asks the attempts interactor for the bound card's latest
 * attempt, turns it into an event through AttemptToOpenEvent and pushes it into a private subject
 * via OpenEventForwarder. openContent pushes a content event into the same subject directly.
 * Screens observe getOpenEventsStream, a read-only view of that subject, so both paths reach the
 * same subscribers.
 */
package com.oblezo.delivery.screens.scorm;

import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.ScormCard;

import do_.Function1;

import eo.Intrinsics;

import lm.Observable;
import lm.Single;

import mn.Schedulers;

import nn.PublishSubject;

import om.AndroidSchedulers;

import pm.CompositeDisposable;

import u9.ScormAttemptsInteractor;

public final class ScormCardViewModel extends SkillCupCardViewModel<ScormCard> {

    private final ScormAttemptsInteractor attemptsInteractor;
    /**
     * Single sink for events from loadLatestAttempt and openContent. As a PublishSubject it
     * delivers only to current subscribers, so an event emitted before the screen subscribes is
     * not replayed.
     */
    private final PublishSubject<OpenEvent> openEvents;
    /**
     * Hidden view of openEvents, so observers can subscribe but cannot push events themselves.
     */
    private final Observable<OpenEvent> openEventsStream;

    public ScormCardViewModel(ScormAttemptsInteractor scormAttemptsInteractor) {
        Intrinsics.checkNotNullParameter(scormAttemptsInteractor, "scormAttemptsInteractor");
        this.attemptsInteractor = scormAttemptsInteractor;
        PublishSubject<OpenEvent> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create<OpenEvent>()");
        this.openEvents = subject;
        Observable<OpenEvent> stream = subject.hide();
        Intrinsics.checkNotNullExpressionValue(stream, "_events.hide()");
        this.openEventsStream = stream;
    }

    /**
     * Adapter for the Rx map step: it runs the function object and casts its result to OpenEvent.
     */
    private static final OpenEvent applyMapper(Function1 function1, Object value) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (OpenEvent) function1.invoke(value);
    }

    /**
     * Adapter used as the success consumer: it runs the function and discards its Unit result.
     */
    private static final void applyConsumer(Function1 function1, Object value) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(value);
    }

    /**
     * Emits a content event at once from the given values without looking up an attempt, so this
     * path never yields a warning event. timestampMin may be null.
     */
    public final void openContent(String link, CompositeId cardIds, String attemptId, Long timestampMin) {
        Intrinsics.checkNotNullParameter(link, "link");
        Intrinsics.checkNotNullParameter(cardIds, "cardIds");
        Intrinsics.checkNotNullParameter(attemptId, "attemptId");
        this.openEvents.onNext(new OpenEvent.OpenContentEvent(link, cardIds, attemptId, timestampMin));
    }

    public final Observable<OpenEvent> getOpenEventsStream() {
        return this.openEventsStream;
    }

    // Loads the latest attempt and emits either a warning event (attempt still processing) or a content event.
    public final void loadLatestAttempt() {
        // The card is inherited state. While it is null, the method makes no request and emits no
        // event.
        ScormCard card = (ScormCard) this.card;
        if (card != null) {
            // The same progress timestamp is used to query the attempt and is then stored in the
            // resulting event.
            Long progressTimestamp = card.getProgressTimestamp();
            Single attempt = this.attemptsInteractor.getLatestAttempt(l6.CardExtensions.compositeId(card), progressTimestamp);
            Function1 mapper = new AttemptToOpenEvent(card, progressTimestamp);
            // Lookup and mapping run on the io scheduler, and the event is delivered on the
            // Android main thread.
            Single mapped = attempt.map(value -> applyMapper(mapper, value)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // Bound to openEvents, so the mapped event appears on openEventsStream.
            Function1 forwarder = new OpenEventForwarder(this.openEvents);
            // Registering the subscription with addDisposable lets it be disposed together with
            // the view model. A failed load emits no event.
            addDisposable(mapped.subscribe(value -> applyConsumer(forwarder, value), error -> { }));
        }
    }

    /**
     * Delegates unchanged to the inherited bindCard, passing along the caller's disposable
     * container.
     */
    public void bindScormCard(ScormCard card, CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        super.bindCard(card, compositeDisposable);
    }

    /**
     * Sends an opened report for the card's report ids, stamped with the current wall-clock time
     * in milliseconds.
     */
    public final void trackScormOpened(ScormCard card) {
        Intrinsics.checkNotNullParameter(card, "card");
        sendReport(ReportFactory.createScormOpened(l6.CardExtensions.reportCardIds(card), System.currentTimeMillis(), false));
    }

    /**
     * Common shape of the two open events. Both carry the same four values and differ only in
     * class, so a subscriber chooses its action by the type it receives.
     */
    public interface OpenEvent {

        /**
         * Content can be opened directly. Produced by openContent, and by loadLatestAttempt for an
         * attempt that is not processing.
         */
        final class OpenContentEvent implements OpenEvent {
            private final String link;
            private final CompositeId cardIds;
            private final String attemptId;
            /**
             * Nullable, unlike the other three fields, which is why hashCode treats it separately.
             */
            private final Long timestampMin;

            public OpenContentEvent(String link, CompositeId cardIds, String attemptId, Long timestampMin) {
                Intrinsics.checkNotNullParameter(link, "link");
                Intrinsics.checkNotNullParameter(cardIds, "cardIds");
                Intrinsics.checkNotNullParameter(attemptId, "attemptId");
                this.link = link;
                this.cardIds = cardIds;
                this.attemptId = attemptId;
                this.timestampMin = timestampMin;
            }

            @Override
            public String getAttemptId() {
                return this.attemptId;
            }

            @Override
            public String getLink() {
                return this.link;
            }

            @Override
            public Long getTimestampMin() {
                return this.timestampMin;
            }

            @Override
            public CompositeId getCardIds() {
                return this.cardIds;
            }

            /**
             * Value equality over all four fields. An OpenWarningEvent with identical values is
             * never equal to this event because of the class check.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof OpenContentEvent)) {
                    return false;
                }
                OpenContentEvent openContentEvent = (OpenContentEvent) obj;
                return Intrinsics.areEqual(this.link, openContentEvent.link) && Intrinsics.areEqual(this.cardIds, openContentEvent.cardIds) && Intrinsics.areEqual(this.attemptId, openContentEvent.attemptId) && Intrinsics.areEqual(this.timestampMin, openContentEvent.timestampMin);
            }

            @Override
            public int hashCode() {
                // Combines the three non-null fields with multiplier 31. A null timestamp adds 0,
                // leaving just this partial value.
                int hashCode = ((((this.link.hashCode() * 31) + this.cardIds.hashCode()) * 31) + this.attemptId.hashCode()) * 31;
                Long timestamp = this.timestampMin;
                return hashCode + (timestamp == null ? 0 : timestamp.hashCode());
            }

            @Override
            public String toString() {
                return "OpenContentEvent(link=" + this.link + ", cardIds=" + this.cardIds + ", attemptId=" + this.attemptId + ", timestampMin=" + this.timestampMin + ')';
            }
        }

        /**
         * The latest attempt is still processing. Produced only by loadLatestAttempt through
         * AttemptToOpenEvent.
         */
        final class OpenWarningEvent implements OpenEvent {
            private final String link;
            private final CompositeId cardIds;
            private final String attemptId;
            private final Long timestampMin;

            public OpenWarningEvent(String link, CompositeId cardIds, String attemptId, Long timestampMin) {
                Intrinsics.checkNotNullParameter(link, "link");
                Intrinsics.checkNotNullParameter(cardIds, "cardIds");
                Intrinsics.checkNotNullParameter(attemptId, "attemptId");
                this.link = link;
                this.cardIds = cardIds;
                this.attemptId = attemptId;
                this.timestampMin = timestampMin;
            }

            @Override
            public String getAttemptId() {
                return this.attemptId;
            }

            @Override
            public String getLink() {
                return this.link;
            }

            @Override
            public Long getTimestampMin() {
                return this.timestampMin;
            }

            @Override
            public CompositeId getCardIds() {
                return this.cardIds;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof OpenWarningEvent)) {
                    return false;
                }
                OpenWarningEvent openWarningEvent = (OpenWarningEvent) obj;
                // Same four-field comparison as OpenContentEvent, restricted to OpenWarningEvent
                // instances.
                return Intrinsics.areEqual(this.link, openWarningEvent.link) && Intrinsics.areEqual(this.cardIds, openWarningEvent.cardIds) && Intrinsics.areEqual(this.attemptId, openWarningEvent.attemptId) && Intrinsics.areEqual(this.timestampMin, openWarningEvent.timestampMin);
            }

            @Override
            public int hashCode() {
                int hashCode = ((((this.link.hashCode() * 31) + this.cardIds.hashCode()) * 31) + this.attemptId.hashCode()) * 31;
                Long timestamp = this.timestampMin;
                return hashCode + (timestamp == null ? 0 : timestamp.hashCode());
            }

            @Override
            public String toString() {
                return "OpenWarningEvent(link=" + this.link + ", cardIds=" + this.cardIds + ", attemptId=" + this.attemptId + ", timestampMin=" + this.timestampMin + ')';
            }
        }

        String getAttemptId();

        String getLink();

        /**
         * May be null; equals and hashCode of both events accept that.
         */
        Long getTimestampMin();

        CompositeId getCardIds();
    }
}
