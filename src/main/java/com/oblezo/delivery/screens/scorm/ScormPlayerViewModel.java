/*
 * Drives a SCORM player session. It builds the player URL, records commits, and resolves
 * termination requests into completion reports and a termination state. requestCommit stores the
 * latest pair of composite id and timestamp, and setTerminating emits a request that is joined
 * with that pair. The card's reports are then fetched, and a completed last report goes to the
 * navigator, while a true flag moves the state from NONE through TERMINATING to TERMINATED. A
 * request sent before any commit is dropped, because withLatestFrom has no commit to combine it
 * with.
 */
package com.oblezo.delivery.screens.scorm;

import android.net.Uri;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.oblezo.domain.entity.reports.ReportScormCompleted;

import do_.Function1;
import do_.Function2;

import eo.Intrinsics;
import eo.Lambda;

import i5.ReportRepository;

import java.util.concurrent.TimeUnit;

import lm.Maybe;
import lm.MaybeSource;
import lm.Observable;
import lm.Single;

import mn.Schedulers;

import nn.BehaviorSubject;
import nn.PublishSubject;

import om.AndroidSchedulers;

import p2.TokenProvider;

import q3.KeyValueStore;

import qn.Pair;
import qn.Triple;
import qn.Unit;

import rn.CollectionsKt;

import sm.Consumer;

import u9.Navigator;

public final class ScormPlayerViewModel extends SkillcupViewModel {

    private final ReportRepository reportRepository;
    private final TokenProvider tokenProvider;
    private final KeyValueStore keyValueStore;

    /**
     * Current termination state. As a BehaviorSubject it replays the latest state to each new
     * subscriber of terminatingStates.
     */
    private final BehaviorSubject<TerminationState> terminatingState;
    private final Observable<TerminationState> terminatingStates;

    /**
     * Holds only the most recent commit; requestCommit overwrites it and each termination request
     * reads it.
     */
    private final BehaviorSubject<Pair<CompositeId, Long>> commits;
    /**
     * Each value is one termination request. Its flag decides whether the state changes, while a
     * completion report is forwarded for either flag.
     */
    private final PublishSubject<Boolean> terminatingSubject;

    /**
     * Pipeline that turns requests into pairs of (flag, completed report or null). It is
     * subscribed once, in the constructor.
     */
    private final Observable<Pair<Boolean, ReportScormCompleted>> terminationResults;

    // Loads the reports of the latest commit and looks for a completed SCORM report.
    public final class TerminationMapper extends Lambda implements Function1<Triple<Boolean, CompositeId, Long>, MaybeSource<? extends Pair<Boolean, ReportScormCompleted>>> {
        TerminationMapper() {
            super(1);
        }

        private static MaybeSource invokeReportsMapper(Function1 function1, Object value) {
            Intrinsics.checkNotNullParameter(function1, "$tmp0");
            return (MaybeSource) function1.invoke(value);
        }

        private static void invokeSubscribeAction(Function1 function1, Object value) {
            Intrinsics.checkNotNullParameter(function1, "$tmp0");
            function1.invoke(value);
        }

        private static Pair invokeResultMapper(Function1 function1, Object value) {
            Intrinsics.checkNotNullParameter(function1, "$tmp0");
            return (Pair) function1.invoke(value);
        }

        @Override
        public final MaybeSource<? extends Pair<Boolean, ReportScormCompleted>> invoke(Triple<Boolean, CompositeId, Long> triple) {
            // Unpacks the request flag and the commit's ids and timestamp; the timestamp may be
            // null.
            Intrinsics.checkNotNullParameter(triple, "it");
            Object first = triple.getFirst();
            Intrinsics.checkNotNullExpressionValue(first, "it.first");
            boolean booleanValue = ((Boolean) first).booleanValue();
            CompositeId id = triple.getSecond();
            Long timestampMin = triple.getThird();
            // Reports are queried with the commit's card, post, training, task and trajectory ids.
            // A failed query is treated as an empty list, so the request still resolves to (flag,
            // null) instead of erroring the whole stream.
            Single reports = getReportRepository(ScormPlayerViewModel.this).getReports(
                    id.getCardId(),
                    id.getPostId(),
                    id.getTrainingId(),
                    id.getTaskId(),
                    id.getTrajectoryId(),
                    timestampMin
            )
                    .onErrorResumeNext(Single.just(CollectionsKt.emptyList()));
            Function1 function1 = FindCompletedReport.INSTANCE;
            Maybe completed = reports.flatMapMaybe(value -> invokeReportsMapper(function1, value));
            // Running the state change on subscribe marks TERMINATING as soon as the lookup
            // starts, before any report arrives.
            SetTerminatingState setTerminatingState = new SetTerminatingState(booleanValue, ScormPlayerViewModel.this);
            Maybe subscribed = completed.doOnSubscribe(value -> invokeSubscribeAction(setTerminatingState, value));
            Function1 toPair = new ToTerminationPair(booleanValue);
            // With flag true and a completed last report R the result is (true, R). With no
            // completed report, switchIfEmpty gives (true, null), so a request that is not
            // superseded always yields one result.
            return subscribed.map(value -> invokeResultMapper(toPair, value))
                    .switchIfEmpty(Maybe.just(new Pair(Boolean.valueOf(booleanValue), null)));
        }
    }

    public final class TerminationResultHandler extends Lambda implements Function1<Pair<Boolean, ReportScormCompleted>, Unit> {
        TerminationResultHandler() {
            super(1);
        }

        /**
         * Completion is forwarded before TERMINATED is set, and it is forwarded whenever a report
         * was found, even for a false flag.
         */
        public final void handle(Pair<Boolean, ReportScormCompleted> pair) {
            ReportScormCompleted completed = pair.getSecond();
            if (completed != null) {
                ScormPlayerViewModel.getCommitter(ScormPlayerViewModel.this).onScormCompleted(completed);
            }
            if (pair.getFirst().booleanValue()) {
                ScormPlayerViewModel.getTerminatingState(ScormPlayerViewModel.this).onNext(TerminationState.TERMINATED);
            }
        }

        @Override
        public Unit invoke(Pair<Boolean, ReportScormCompleted> pair) {
            handle(pair);
            return Unit.INSTANCE;
        }
    }

    public ScormPlayerViewModel(ReportRepository reportRepository, TokenProvider tokenProvider, KeyValueStore keyValueStore) {
        Intrinsics.checkNotNullParameter(reportRepository, "reportRepository");
        Intrinsics.checkNotNullParameter(tokenProvider, "tokenProvider");
        Intrinsics.checkNotNullParameter(keyValueStore, "keyValueStore");
        this.reportRepository = reportRepository;
        this.tokenProvider = tokenProvider;
        this.keyValueStore = keyValueStore;
        // Starting at NONE means a new subscriber sees a state at once.
        BehaviorSubject<TerminationState> stateSubject = BehaviorSubject.createDefault(TerminationState.NONE);
        Intrinsics.checkNotNullExpressionValue(stateSubject, "createDefault(TerminationState.NONE)");
        this.terminatingState = stateSubject;
        Observable<TerminationState> states = stateSubject.hide();
        Intrinsics.checkNotNullExpressionValue(states, "_terminatingState.hide()");
        this.terminatingStates = states;
        // Created without a default, so no request can be combined until requestCommit has been
        // called once.
        BehaviorSubject<Pair<CompositeId, Long>> commitSubject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(commitSubject, "create<Pair<CompositeId, Long?>>()");
        this.commits = commitSubject;
        PublishSubject<Boolean> terminating = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(terminating, "create<Boolean>()");
        this.terminatingSubject = terminating;
        // Each terminate request is combined with the latest commit and resolved into a completion result.
        Function2 combiner = StateCombiner.INSTANCE;
        Observable combined = terminating.withLatestFrom(commitSubject, (isTerminating, commit) -> combineState(combiner, isTerminating, commit));
        Function1 mapper = new TerminationMapper();
        // switchMapMaybe drops a still-running lookup when a newer request arrives. For requests A
        // then B in quick succession, only B's result reaches the handler.
        this.terminationResults = combined.switchMapMaybe(value -> flatMapTermination(mapper, value));
        // Subscription happens on the io scheduler, and results are handled on the Android main
        // thread.
        Observable<Pair<Boolean, ReportScormCompleted>> scheduled = this.terminationResults.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        TerminationResultHandler terminationResultHandler = new TerminationResultHandler();
        Consumer consumer = value -> handleTerminationResult(terminationResultHandler, value);
        Function1 errorLogger = CommitsErrorLogger.INSTANCE;
        // The subscription is disposed together with the view model. An error that reaches this
        // point goes to CommitsErrorLogger and terminates the subscription, so no later request is
        // processed.
        addDisposable(scheduled.subscribe(consumer, error -> handleCommitError(errorLogger, error)));
    }

    private static final void handleTerminationResult(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }

    private static final void handleCommitError(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }

    /**
     * Returns the inherited navigator, whose onScormCompleted receives each completed report
     * found.
     */
    public static final Navigator getCommitter(ScormPlayerViewModel model) {
        return model.navigator;
    }

    /**
     * Static accessors that give the inner classes and SetTerminatingState access to private
     * state.
     */
    public static final ReportRepository getReportRepository(ScormPlayerViewModel model) {
        return model.reportRepository;
    }

    public static final BehaviorSubject getTerminatingState(ScormPlayerViewModel model) {
        return model.terminatingState;
    }

    /**
     * Adapters that let the Rx operators call the function objects and cast their results.
     */
    private static final Triple combineState(Function2 function2, Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(function2, "$tmp0");
        return (Triple) function2.invoke(obj, obj2);
    }

    private static final MaybeSource flatMapTermination(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        return (MaybeSource) function1.invoke(obj);
    }

    // Builds the SCORM player URL carrying the session tokens and the card's ids.
    public final String buildScormUrl(CompositeId compositeId, Long timestampMin) {
        Intrinsics.checkNotNullParameter(compositeId, "compositeId");
        // appendQueryParameter is called for both tokens even when the token is null.
        AuthorizationToken authorizationToken = (AuthorizationToken) this.tokenProvider.getToken();
        // Host name read from the key-value store. When it is absent, the company parameter is
        // left out.
        String hostName = (String) this.keyValueStore.get("com.oblezo.key_host_name", String.class);
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("scorm.learning-platform.example")
                .appendQueryParameter("refresh_token", authorizationToken != null ? authorizationToken.getRefreshToken() : null)
                .appendQueryParameter("access_token", authorizationToken != null ? authorizationToken.getAccessToken() : null);
        if (hostName != null) {
            builder.appendQueryParameter("company", hostName);
        }
        // card_id is always present. The other ids follow in a fixed order, each added only when
        // non-null, so ids with only a task id give the tokens, an optional company, card_id and
        // task_id.
        builder.appendQueryParameter("card_id", compositeId.getCardId());
        String taskId = compositeId.getTaskId();
        if (taskId != null) {
            builder.appendQueryParameter("task_id", taskId);
        }
        String trainingId = compositeId.getTrainingId();
        if (trainingId != null) {
            builder.appendQueryParameter("training_id", trainingId);
        }
        String postId = compositeId.getPostId();
        if (postId != null) {
            builder.appendQueryParameter("post_id", postId);
        }
        String trajectoryId = compositeId.getTrajectoryId();
        if (trajectoryId != null) {
            builder.appendQueryParameter("trajectory_id", trajectoryId);
        }
        String stageId = compositeId.getStageId();
        if (stageId != null) {
            builder.appendQueryParameter("trajectory_stage_id", stageId);
        }
        String lessonId = compositeId.getLessonId();
        if (lessonId != null) {
            builder.appendQueryParameter("trajectory_lesson_id", lessonId);
        }
        // Milliseconds are converted to whole seconds by truncation, so 90500 becomes 90. A null
        // timestamp adds no parameter.
        if (timestampMin != null) {
            builder.appendQueryParameter("timestamp_min", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(timestampMin.longValue())));
        }
        String uri = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "uriBuilder.build().toString()");
        return uri;
    }

    public final Observable<TerminationState> getTerminatingStates() {
        return this.terminatingStates;
    }

    /**
     * The request is acted on only once a commit exists. Only true drives the TERMINATING and
     * TERMINATED states.
     */
    public final void setTerminating(boolean terminating) {
        this.terminatingSubject.onNext(Boolean.valueOf(terminating));
    }

    /**
     * Replaces the commit used by later termination requests but starts no lookup by itself.
     */
    public final void requestCommit(CompositeId compositeId, Long timestampMin) {
        Intrinsics.checkNotNullParameter(compositeId, "compositeId");
        this.commits.onNext(new Pair<>(compositeId, timestampMin));
    }

    /**
     * Moves to TERMINATING when a true request's lookup starts and to TERMINATED when its result
     * is handled. No path here sets NONE again.
     */
    public enum TerminationState {
        NONE,
        TERMINATING,
        TERMINATED
    }
}
