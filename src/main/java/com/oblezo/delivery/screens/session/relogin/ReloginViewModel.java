/*
 * Runs a relogin for the email already held by sessionInteractor. login(password) clears the
 * current session, posts IN_PROGRESS, then builds one chain: teamsInteractor.prepareLogin,
 * profileInteractor.login and registerDevice using a device descriptor fixed once per class load,
 * sessionLocalStore.clearSessions, and the team, token, push and profile steps from
 * buildLoginChain. On success it posts SUCCESS, saves the email for analytics, emits on loginState
 * and tracks the event. On failure it tracks the failure and posts the mapped error, and the
 * subscription goes to addDisposable.
 */
package com.oblezo.delivery.screens.session.relogin;

import android.os.Build;
import android.util.Pair;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.device.DeviceInfo;

import do_.l_2;

import eo.g_2;
import eo.m_2;
import eo.n_2;

import interactor.DeviceState;
import interactor.FirebaseInteractor;
import interactor.Session;

import java.util.UUID;

import livedata.SingleLiveEvent;

import localstore.SessionLocalStore;

import lm.b_2;
import lm.t_2;

import no.f_2;

import onesignal.OneSignalInteractor;

import pm.c_2;

import qn.v_2;

import session.SessionInteractor;

import state.LoginState;

public final class ReloginViewModel extends SkillcupViewModel {
    /**
     * Built once in the static initializer, so every ReloginViewModel in the process sends the
     * same random id to login and registerDevice until the process restarts.
     */
    private static final DeviceInfo deviceInfo;
    public static final Companion Companion = new Companion(null);
    private final FirebaseInteractor firebaseInteractor;
    private final OneSignalInteractor oneSignalInteractor;
    private final Session profileInteractor;
    private final SessionInteractor sessionInteractor;
    private final SessionLocalStore sessionLocalStore;
    /**
     * Marked pending when the prepare step is subscribed to, and emitted once on success; failures
     * never emit here and go through postValue instead.
     */
    private final SingleLiveEvent<v_2> loginState = new SingleLiveEvent<>();
    private final DeviceState teamsInteractor;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }

    static {
        // A new random UUID is made per class load, not per login attempt.
        String uuid = UUID.randomUUID().toString();
        m_2.f(uuid, "randomUUID().toString()");
        String OS_VERSION_ANDROID = Build.VERSION.RELEASE;
        m_2.f(OS_VERSION_ANDROID, "RELEASE");
        // The device label joins manufacturer and model with one space, e.g. manufacturer "Maker"
        // and model "M1" give "Maker M1".
        deviceInfo = new DeviceInfo(uuid, OS_VERSION_ANDROID, "2.24.6", Build.MANUFACTURER + ' ' + Build.MODEL);
    }

    public ReloginViewModel(DeviceState teamsInteractor, Session profileInteractor, SessionInteractor sessionInteractor, OneSignalInteractor oneSignalInteractor, FirebaseInteractor firebaseInteractor, SessionLocalStore sessionLocalStore) {
        m_2.g(teamsInteractor, "teamsInteractor");
        m_2.g(profileInteractor, "profileInteractor");
        m_2.g(sessionInteractor, "sessionInteractor");
        m_2.g(oneSignalInteractor, "oneSignalInteractor");
        m_2.g(firebaseInteractor, "firebaseInteractor");
        m_2.g(sessionLocalStore, "sessionLocalStore");
        this.teamsInteractor = teamsInteractor;
        this.profileInteractor = profileInteractor;
        this.sessionInteractor = sessionInteractor;
        this.oneSignalInteractor = oneSignalInteractor;
        this.firebaseInteractor = firebaseInteractor;
        this.sessionLocalStore = sessionLocalStore;
    }

    /**
     * Lists the steps that follow the credential steps, in order: select the existing team, sync
     * the Firebase token, register the user with OneSignal, load the profile, and last
     * showUpdateDialog, whose Boolean is the chain's result. The interactor methods are called
     * while login builds its chain, once per login attempt.
     */
    private final t_2<Boolean> buildLoginChain() {
        t_2<Boolean> chain = this.teamsInteractor.selectExistingTeam().c(this.firebaseInteractor.syncToken()).c(this.oneSignalInteractor.registerUser()).c(this.profileInteractor.loadProfile()).g(this.teamsInteractor.showUpdateDialog());
        m_2.f(chain, "teamsInteractor.selectEx…actor.showUpdateDialog())");
        return chain;
    }

    private static final void invokeOnError(l_2 function1, Object obj) {
        m_2.g(function1, "$tmp0");
        function1.invoke(obj);
    }

    private static final void invokeOnSubscribe(l_2 function1, Object obj) {
        m_2.g(function1, "$tmp0");
        function1.invoke(obj);
    }

    private static final void invokeOnSuccess(l_2 function1, Object obj) {
        m_2.g(function1, "$tmp0");
        function1.invoke(obj);
    }

    /**
     * Posts the LoginState result first, then stores the email for analytics and fires the
     * one-shot loginState event, then tracks the analytics event.
     */
    private final void onLoginSuccess(String email) {
        postValue(LoginState.SUCCESS);
        this.analyticsTracker.saveEmail(email);
        this.loginState.emit(v_2.a);
        trackEventWithParams("Successful login", Pair.create("Succesful login - Type", "Login by Email"));
    }

    /**
     * Tracks the failed attempt, then posts the state mapError derives from the throwable, so the
     * posted state moves from IN_PROGRESS to that error.
     */
    private final void reportLoginFailure(Throwable error) {
        trackEventWithParams("Failed login", Pair.create("Failed login - Type", "Login by Email"));
        postValue(mapError(error));
    }

    public final SingleLiveEvent<v_2> getLoginState() {
        return this.loginState;
    }

    public final void login(String password) {
        m_2.g(password, "password");
        // Clearing the old session and posting IN_PROGRESS both happen synchronously, before any
        // step of the chain runs.
        clearSession("Log in");
        postValue(LoginState.IN_PROGRESS);
        // Strip surrounding quotes from the saved email
        final String email = f_2.c0(this.sessionInteractor.getEmail(), "\"", "\"");
        b_2 prepare = this.teamsInteractor.prepareLogin(email);
        final class SubscribeHandler extends n_2 implements l_2 {
            SubscribeHandler() {
                super(1);
            }

            public final void onSubscribe(c_2 disposable) {
                ReloginViewModel.this.loginState.setPending(true);
            }

            @Override
            public Object invoke(Object o) {
                onSubscribe((c_2) o);
                return v_2.a;
            }
        }
        final l_2 subscribeHandler = new SubscribeHandler();
        // Attaches SubscribeHandler to the prepare step, so loginState is flagged pending as soon
        // as the chain is subscribed.
        b_2 prepareWithLoading = prepare.q(o -> invokeOnSubscribe(subscribeHandler, o));
        // Order of steps: prepare, credential login with deviceInfo, device registration, clearing
        // stored sessions, then buildLoginChain, whose Boolean is what reaches SuccessHandler.
        t_2<Boolean> loginSingle = prepareWithLoading.c(this.profileInteractor.login(email, password, deviceInfo)).c(this.profileInteractor.registerDevice(deviceInfo)).c(this.sessionLocalStore.clearSessions()).g(buildLoginChain()).J(mn.a_2.c()).A(om.a_2.a());
        final class SuccessHandler extends n_2 implements l_2 {
            SuccessHandler() {
                super(1);
            }

            public final void onSuccess(Boolean result) {
                // Uses the unquoted email captured at the start of login; sessionInteractor is not
                // read again.
                ReloginViewModel.this.onLoginSuccess(email);
            }

            @Override
            public Object invoke(Object o) {
                onSuccess((Boolean) o);
                return v_2.a;
            }
        }
        final l_2 successHandler = new SuccessHandler();
        sm.f_2 consumer = o -> invokeOnSuccess(successHandler, o);
        final class ErrorHandler extends n_2 implements l_2 {
            ErrorHandler() {
                super(1);
            }

            public final void onError(Throwable error) {
                ReloginViewModel.this.reportLoginFailure(error);
            }

            @Override
            public Object invoke(Object o) {
                onError((Throwable) o);
                return v_2.a;
            }
        }
        final l_2 errorHandler = new ErrorHandler();
        // A result goes to onLoginSuccess and an error from any step goes to reportLoginFailure;
        // the subscription is handed to addDisposable.
        addDisposable(loginSingle.H(consumer, o -> invokeOnError(errorHandler, o)));
    }
}
