/*
 * Drives a screen that lists login sessions and drops one or all of them, exposing a paged session
 * list, a State stream and a flag for whether dropping is allowed. Setting a token builds a
 * DropRequest that feeds states into stateSource and acts as the boundary callback for a paged
 * list read from the local session store. Each drop runs the interactor's drop call, then the
 * local store's completable, on the io scheduler. It posts Loading, then Loaded or a retryable
 * failure. Every state passes through one mapping, and drops read the latest token, so
 * setAuthToken must come first.
 */
package com.oblezo.delivery.screens.session.drop;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.oblezo.domain.entity.session.LoginSession;

import d1.DataSource;
import d1.LivePagedListBuilder;
import d1.PagedList;

import d8.DropRequest;

import do_.Function0;
import do_.Function1;

import ea.SessionInteractor;

import g6.NetworkException;

import k5.SessionsLocalStore;

import lm.Completable;

import mn.Schedulers;

import qn.Unit;

import sm.Action;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class DropSessionsViewModel extends SkillcupViewModel {

    /**
     * Shared by the paged list builder and each DropRequest so both page with the same sizes.
     */
    private final PagedList.Config pagingConfig;
    private final SessionInteractor sessionInteractor;
    private final SessionsLocalStore sessionsLocalStore;
    private final int totalSessions;

    private final MutableLiveData<AuthorizationToken> tokenInput;
    private final LiveData<PagedList<LoginSession>> sessionsPaged;

    private final MutableLiveData<State> stateSource;
    private final LiveData<State> state;

    private final MutableLiveData<Integer> countSource;
    private final LiveData<Boolean> canDrop;

    private DropRequest dropRequest;

    public DropSessionsViewModel(
        SessionInteractor sessionInteractor,
        SessionsLocalStore sessionsLocalStore
    ) {
        this.sessionInteractor = sessionInteractor;
        this.sessionsLocalStore = sessionsLocalStore;

        // No placeholders, pages of 20 with a prefetch distance of 20, and a first load hint of
        // 10, half a page.
        pagingConfig = new PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .setPrefetchDistance(20)
            .setInitialLoadSizeHint(10)
            .build();

        // Read once at construction; canDrop compares every later count against this fixed value.
        totalSessions = sessionInteractor.getSessionCount();

        this.tokenInput = new MutableLiveData<>();
        this.stateSource = new MutableLiveData<>();
        // Failure is logged and passed on unchanged, FailureWithRetry goes through mapFailure, and
        // any other state is returned as is.
        this.state = Transformations.map(stateSource, new Function1<State, State>() {
            @Override
            public State invoke(State state) {
                if (state instanceof State.Failure) {
                    errorHandler.log(((State.Failure) state).getException());
                } else if (state instanceof State.FailureWithRetry) {
                    state = mapFailure((State.FailureWithRetry) state);
                }
                return state;
            }
        });

        this.countSource = new MutableLiveData<>();
        this.canDrop = Transformations.map(countSource, new Function1<Integer, Boolean>() {
            @Override
            public Boolean invoke(Integer sessionCount) {
                // True when the count is below the starting total or is zero; with a total of 5, a
                // count of 5 gives false and 4 or 0 gives true.
                return (sessionCount < totalSessions) | sessionCount == 0;
            }
        });


        // Each new token builds a fresh request and a fresh paged list, replacing the ones built
        // for the previous token.
        this.sessionsPaged = Transformations.switchMap(tokenInput, new Function1<AuthorizationToken, LiveData<PagedList<LoginSession>>>() {
            @Override
            public LiveData<PagedList<LoginSession>> invoke(AuthorizationToken newToken) {
                // Clears the shared disposable container first so subscriptions tied to the
                // previous token's request are dropped before the new request is registered in it.
                disposable.clear();

                dropRequest = new DropRequest(sessionInteractor, sessionsLocalStore, newToken, disposable, pagingConfig);
                // Request states are cast to State and posted into stateSource, so they go through
                // the same mapping as states from the drop calls.
                addDisposable(dropRequest.observe()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(value -> stateSource.postValue((State) value)));
                dropRequest.execute();

                // The list reads from the local store, and the request, as boundary callback, is
                // asked to load more when the list reaches the end of the stored sessions.
                DataSource.Factory<Integer, LoginSession> sessionsFactory = sessionsLocalStore.getSessionsFactory();
                return new LivePagedListBuilder<>(sessionsFactory, pagingConfig)
                    .setBoundaryCallback(dropRequest)
                    .build();
            }
        });
    }

    // Network failures keep their retry action; any other error becomes a plain failure.
    private State mapFailure(State.FailureWithRetry state) {
        Throwable throwable = state.getException();

        // NetworkException, socket timeouts and unknown hosts count as network errors; all three
        // checks are evaluated because | does not short-circuit.
        if ((throwable instanceof NetworkException) |
            (throwable instanceof SocketTimeoutException) |
            (throwable instanceof UnknownHostException)) {
            return state;
        } else {
            return new State.Failure(state.getException());
        }
    }


    public final LiveData<State> getState() {
        return state;
    }

    public final LiveData<Boolean> getCanDrop() {
        return canDrop;
    }

    public final LiveData<PagedList<LoginSession>> getSessionsPaged() {
        return sessionsPaged;
    }

    public final void setAuthToken(AuthorizationToken tmpToken) {
        tokenInput.postValue(tmpToken);
    }

    /**
     * On success Loaded(0) is posted; on error a FailureWithRetry is posted whose retry calls this
     * method again.
     */
    public final void dropAllSessions() {
        // getValue sees a token only after a value posted by setAuthToken has reached the main
        // thread; until then the call ends in a plain Failure.
        AuthorizationToken token = tokenInput.getValue();
        if (token == null) {
            stateSource.postValue(new State.Failure(new IllegalStateException("token is null")));
            return;
        }

        // andThen subscribes to the local step only after the interactor call completes, so a
        // failed interactor call leaves the local sessions as they are.
        Completable completable = sessionInteractor.dropAllSessions(token)
            .andThen(sessionsLocalStore.getDropAllScheduler())
            .doOnSubscribe(disposable -> stateSource.postValue(State.Loading.INSTANCE))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());

        addDisposable(completable.subscribe(new Action() {
            @Override
            public final void run() {
                onDropFinished();
            }
        }, it -> {
            // The retry re-runs the whole method, so it reads the token again instead of reusing
            // this one.
            Function0<Unit> function0 = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    dropAllSessions();
                    return Unit.INSTANCE;
                }
            };

            stateSource.postValue(new State.FailureWithRetry(it, function0));
        }));
    }

    private void onDropFinished() {
        // Reports zero remaining sessions after every session has been dropped.
        stateSource.postValue(new State.Loaded(0));
    }

    /**
     * Same flow as dropAllSessions for one session, keyed by its session id; success decrements
     * the reported count instead of reporting zero.
     */
    public final void dropSession(final LoginSession loginSession) {
        AuthorizationToken token = tokenInput.getValue();
        if (token == null) {
            stateSource.postValue(new State.Failure(new IllegalStateException("token is null")));
            return;
        }

        Completable completable = sessionInteractor.dropSession(loginSession.getSessionId(), token)
            .andThen(sessionsLocalStore.getDropScheduler(loginSession))
            .doOnSubscribe(disposable -> stateSource.postValue(State.Loading.INSTANCE))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io());

        addDisposable(completable.subscribe(new Action() {
            @Override
            public final void run() {
                decrementSessionCount();
            }
        }, it -> {
            // The retry keeps the same session object, so it drops the same id with whatever token
            // is current at that time.
            Function0<Unit> function0 = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    dropSession(loginSession);
                    return Unit.INSTANCE;
                }
            };

            stateSource.postValue(new State.FailureWithRetry(it, function0));
        }));
    }

    private void decrementSessionCount() {
        // This method posts a new Loaded state but leaves countSource as it is; the count changes
        // only through setSessionCount.
        Integer sessionCount = countSource.getValue();
        if (sessionCount != null) {
            // Clamped at zero: a count of 3 gives Loaded(2), and a count of 0 gives Loaded(0).
            stateSource.postValue(new State.Loaded(Math.max(sessionCount - 1, 0)));
        }

        // Reached when setSessionCount was never called or its posted value has not yet been
        // applied.
        if (sessionCount == null) {
            stateSource.postValue(new State.Failure(new IllegalStateException("sessions total count is unknown")));
        }
    }

    public final void setSessionCount(int sessionCount) {
        countSource.postValue(sessionCount);
    }

    /**
     * The private constructor lets only the nested classes extend State, so the set of states is
     * closed to the six defined here.
     */
    public abstract static class State {
        private State() {
        }

        public static final class FailureWithRetry extends State {
            private final Throwable exception;
            /**
             * Closure that re-runs the failed drop with the same arguments.
             */
            private final Function0<Unit> retry;

            public FailureWithRetry(Throwable exception, Function0<Unit> retry) {
                super();

                this.exception = exception;
                this.retry = retry;
            }

            public final Throwable getException() {
                return exception;
            }

            /**
             * Runs the failed drop again; the outcome arrives as a new state in the stream rather
             * than as a return value.
             */
            public final void invokeRetry() {
                retry.invoke();
            }
        }

        public static final class Idle extends State {
            public static final DropSessionsViewModel.State.Idle INSTANCE = new DropSessionsViewModel.State.Idle();

            private Idle() {
                super();
            }
        }

        public static final class Refreshing extends State {
            public static final DropSessionsViewModel.State.Refreshing INSTANCE = new DropSessionsViewModel.State.Refreshing();

            private Refreshing() {
                super();
            }
        }

        public static final class Loaded extends State {
            private final int totalItemsCount;

            public Loaded(int totalItemsCount) {
                super();
                this.totalItemsCount = totalItemsCount;
            }

            public final int getTotalItemsCount() {
                return this.totalItemsCount;
            }

            /**
             * Value equality, so two Loaded states with the same count are equal, while Failure
             * and FailureWithRetry compare by identity.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof Loaded)) return false;
                Loaded loaded = (Loaded) other;
                return totalItemsCount == loaded.totalItemsCount;
            }

            @Override
            public int hashCode() {
                // The count itself serves as the hash, which keeps it consistent with equals.
                return totalItemsCount;
            }

            @Override
            public String toString() {
                return "Loaded(totalItemsCount=" + totalItemsCount + ")";
            }
        }

        public static final class Loading extends State {
            public static final DropSessionsViewModel.State.Loading INSTANCE = new DropSessionsViewModel.State.Loading();

            private Loading() {
                super();
            }
        }

        public static final class Failure extends State {
            private final Throwable exception;

            public Failure(Throwable exception) {
                super();
                this.exception = exception;
            }

            public final Throwable getException() {
                return exception;
            }
        }
    }

}
