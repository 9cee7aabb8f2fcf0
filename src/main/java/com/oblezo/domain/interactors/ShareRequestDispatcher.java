/*
 * Resolves share requests into deep-link URLs through one reactive pipeline built in the
 * constructor. submitShareRequest pushes each request into shareRequests, and the stream is keyed
 * by request id. For each id, GroupMapper applies the dispatcher's timeout through s, ties the
 * requests to the foreground state through W0 and fetches a link for each request with FetchShare.
 * ResultHandler reports errors through ErrorReporter with the deepLinkError subject and passes
 * URLs to deepLinkUrl, which callers read through observeDeepLinkUrl and observeDeepLinkError. The
 * subscription is added to the given CompositeDisposable, so the owner of that CompositeDisposable
 * decides when the pipeline stops.
 */
package com.oblezo.domain.interactors;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.oblezo.domain.entity.ShareContentRequest;

import deeplink.DeepLinkError;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

import errors.ErrorReporter;

import in.GroupedObservable;

import java.util.concurrent.TimeUnit;

import lm.Notification;
import lm.Observable;
import lm.ObservableSource;
import lm.Scheduler;
import lm.x_2;

import nn.a_2;
import nn.b_2;

import pm.CompositeDisposable;

import qn.Unit;

import sharing.ShareInteractor;

import sm.Consumer;

public final class ShareRequestDispatcher implements LifecycleEventObserver {
    private final b_2<String> deepLinkUrl;
    private final b_2<DeepLinkError> deepLinkError;
    private final ShareInteractor shareInteractor;
    /**
     * Passed to s for each id group, and always read as milliseconds.
     */
    private final long timeoutMillis;
    private final b_2<ShareContentRequest> shareRequests;
    /**
     * Receives TRUE from markResumed and FALSE from markPaused; nothing is put in before the first
     * of those events.
     */
    private final a_2<Boolean> foregroundState;
    /**
     * Given to J for each share-link fetch in FetchShare and to P0 for the combined results.
     */
    private final Scheduler subscribeScheduler;

    public ShareRequestDispatcher(ShareInteractor shareInteractor, CompositeDisposable compositeDisposable, long timeoutMillis, Scheduler subscribeScheduler) {
        Intrinsics.g(shareInteractor, "shareInteractor");
        Intrinsics.g(compositeDisposable, "compositeDisposable");
        Intrinsics.g(subscribeScheduler, "subscribeScheduler");
        this.shareInteractor = shareInteractor;
        this.timeoutMillis = timeoutMillis;
        this.subscribeScheduler = subscribeScheduler;
        b_2<String> urlSubject = b_2.k1();
        Intrinsics.f(urlSubject, "create<String>()");
        this.deepLinkUrl = urlSubject;
        b_2<DeepLinkError> errorSubject = b_2.k1();
        Intrinsics.f(errorSubject, "create<DeepLinkError>()");
        this.deepLinkError = errorSubject;
        b_2<ShareContentRequest> requestSubject = b_2.k1();
        Intrinsics.f(requestSubject, "create<ShareContentRequest>()");
        this.shareRequests = requestSubject;
        a_2<Boolean> stateSubject = a_2.k1();
        Intrinsics.f(stateSubject, "create<Boolean>()");
        this.foregroundState = stateSubject;
        Function1 idSelector = ShareRequestDispatcher$IdSelector.INSTANCE;
        // Each request is keyed by its id through IdSelector, and keyOf casts that key to String.
        Observable groupedRequests = this.shareRequests.g0(o -> keyOf(idSelector, o));

        // Handles the requests of one share id
        final class GroupMapper extends Lambda<ObservableSource<? extends Notification<String>>>
                implements Function1<GroupedObservable<String, ShareContentRequest>, ObservableSource<? extends Notification<String>>> {
            GroupMapper() {
                super(1);
            }

            private static final boolean testState(Function1 function, Object o) {
                Intrinsics.g(function, "$tmp0");
                return (Boolean) function.invoke(o);
            }

            private static final x_2 mapRequest(Function1 function, Object o) {
                Intrinsics.g(function, "$tmp0");
                return (x_2) function.invoke(o);
            }

            @Override
            public final ObservableSource<? extends Notification<String>> invoke(GroupedObservable<String, ShareContentRequest> groupedObserver) {
                Intrinsics.g(groupedObserver, "groupedObserver");
                // The timeout is applied to each id group separately, not to the whole request
                // stream.
                Observable<ShareContentRequest> limitedRequests = groupedObserver.s(ShareRequestDispatcher.getTimeoutMillis(ShareRequestDispatcher.this),
                        TimeUnit.MILLISECONDS);
                Observable foregroundState = ShareRequestDispatcher.getForegroundState(ShareRequestDispatcher.this);
                Function1 negate = ShareRequestDispatcher$Negate.INSTANCE;
                // Each foregroundState value is negated by Negate and cast to boolean in
                // testState, so markPaused's FALSE reaches P as true; the result is handed to W0
                // together with the group's requests.
                Observable gatedRequests = limitedRequests.W0(foregroundState.P(o -> testState(negate, o)));
                Function1 fetchShare = new ShareRequestDispatcher$FetchShare(ShareRequestDispatcher.this);
                // Each request in the group becomes one FetchShare stream through b0; because
                // FetchShare gives D an error-to-Notification function, a failed fetch reaches
                // ResultHandler as a Notification.
                return gatedRequests.b0(o -> mapRequest(fetchShare, o)).Q();
            }
        }

        Function1 groupMapper = new GroupMapper();
        // Each group's stream is passed to Z through mapGroup, and the combined stream goes to P0
        // with the subscribe scheduler.
        Observable results = groupedRequests.Z(o -> mapGroup(groupMapper, o)).P0(subscribeScheduler);

        // Publishes a resolved link or the error of a failed request
        final class ResultHandler extends Lambda implements Function1 {
            ResultHandler() {
                super(1);
            }

            /**
             * Error and value are checked independently, so a Notification that carries both would
             * report the error and also pass on the URL, and one that carries neither does
             * nothing.
             */
            public final void handle(Notification<String> notification) {
                Throwable error = notification.getError();
                if (error != null) {
                    ShareRequestDispatcher dispatcher = ShareRequestDispatcher.this;
                    // The error goes to ErrorReporter along with the deepLinkError subject; no
                    // code in this class passes values into deepLinkError directly.
                    ErrorReporter.INSTANCE.report(error, ShareRequestDispatcher.getDeepLinkError(dispatcher));
                }
                String url = notification.getValue();
                if (url != null) {
                    ShareRequestDispatcher.getDeepLinkUrl(ShareRequestDispatcher.this).c(url);
                }
            }

            @Override
            public Object invoke(Object o) {
                handle((Notification) o);
                return Unit.a;
            }
        }

        Function1 resultHandler = new ResultHandler();
        Consumer onResult = o -> deliverResult(resultHandler, o);
        Function1 errorHandler = ShareRequestDispatcher$IgnoreError.INSTANCE;
        // ResultHandler handles each Notification, and IgnoreError handles an error of the whole
        // results stream; compositeDisposable holds the subscription.
        compositeDisposable.b(results.L0(onResult, o -> deliverError(errorHandler, o)));
    }

    /**
     * keyOf, mapGroup, deliverResult and deliverError call a Function1 on behalf of a lambda, and
     * the first two cast the result to the type their caller needs.
     */
    private static final String keyOf(Function1 function, Object obj) {
        Intrinsics.g(function, "$tmp0");
        return (String) function.invoke(obj);
    }

    private static final ObservableSource mapGroup(Function1 function, Object obj) {
        Intrinsics.g(function, "$tmp0");
        return (ObservableSource) function.invoke(obj);
    }

    private static final void deliverResult(Function1 function, Object obj) {
        Intrinsics.g(function, "$tmp0");
        function.invoke(obj);
    }

    private static final void deliverError(Function1 function, Object obj) {
        Intrinsics.g(function, "$tmp0");
        function.invoke(obj);
    }

    private final void markPaused() {
        this.foregroundState.c(Boolean.FALSE);
    }

    private final void markResumed() {
        this.foregroundState.c(Boolean.TRUE);
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.g(source, "source");
        Intrinsics.g(event, "event");
        // Only ON_RESUME and ON_PAUSE change foregroundState; every other event leaves the last
        // value in place.
        switch (event) {
            case ON_RESUME:
                markResumed();
                return;
            case ON_PAUSE:
                markPaused();
                return;
            default:
                return;
        }
    }

    /**
     * These static accessors give GroupMapper, ResultHandler and FetchShare access to the
     * dispatcher's private fields.
     */
    public static final b_2 getDeepLinkError(ShareRequestDispatcher dispatcher) {
        return dispatcher.deepLinkError;
    }

    public static final b_2 getDeepLinkUrl(ShareRequestDispatcher dispatcher) {
        return dispatcher.deepLinkUrl;
    }

    public static final long getTimeoutMillis(ShareRequestDispatcher dispatcher) {
        return dispatcher.timeoutMillis;
    }

    public static final ShareInteractor getShareInteractor(ShareRequestDispatcher dispatcher) {
        return dispatcher.shareInteractor;
    }

    public static final a_2 getForegroundState(ShareRequestDispatcher dispatcher) {
        return dispatcher.foregroundState;
    }

    public static final Scheduler getSubscribeScheduler(ShareRequestDispatcher dispatcher) {
        return dispatcher.subscribeScheduler;
    }

    /**
     * Returns what i0 produces from deepLinkError, typed as Observable, instead of the field
     * itself.
     */
    public Observable<DeepLinkError> observeDeepLinkError() {
        Observable<DeepLinkError> observable = this.deepLinkError.i0();
        Intrinsics.f(observable, "deepLinkError.hide()");
        return observable;
    }

    public Observable<String> observeDeepLinkUrl() {
        Observable<String> observable = this.deepLinkUrl.i0();
        Intrinsics.f(observable, "deepLinkUrl.hide()");
        return observable;
    }

    /**
     * This is the only entry point for requests; each one then passes through the keying, timeout
     * and foreground-state steps set up in the constructor.
     */
    public final void submitShareRequest(ShareContentRequest shareContentRequest) {
        Intrinsics.g(shareContentRequest, "shareContentRequest");
        this.shareRequests.c(shareContentRequest);
    }
}
