/*
 * Backs a screen with two paged lists of login sessions, recent and older, each built from a
 * sessionLocalStore factory plus a boundary callback. The constructor creates both callbacks,
 * refreshes each once, and merges their loading streams into isLoading, which is true while either
 * reports loading. refreshSessions reruns both refreshes. removeSession chains the remote removal
 * ahead of the local delete and passes failures to SessionRemoveErrorHandler.
 */
package com.oblezo.delivery.screens.sessionprofile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.u_2;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.session.LoginSession;

import d1.f1_2;
import d1.k0_2;

import do_.l_2;
import do_.p_2;

import eo.m_2;

import interactor.Session;

import lm.f_2;
import lm.n_2;

import localstore.SessionLocalStore;

import pagination.OlderSessionsBoundaryCallback;
import pagination.RecentSessionsBoundaryCallback;

import pm.b_2;

import session.SessionInteractor;

public final class SessionViewModel extends SkillcupViewModel {
    private final LiveData<Boolean> isLoading;
    private final LiveData<f1_2<LoginSession>> olderSessions;
    private final OlderSessionsBoundaryCallback olderSessionsPager;
    /**
     * One config shared by the recent callback and both paged lists; the older callback is built
     * without it.
     */
    private final f1_2.d_2 pagingConfig;
    private final Session profileInteractor;
    private final LiveData<f1_2<LoginSession>> recentSessions;
    private final RecentSessionsBoundaryCallback recentSessionsPager;
    private final SessionInteractor sessionInteractor;
    private final SessionLocalStore sessionLocalStore;

    public SessionViewModel(Session profileInteractor, SessionInteractor sessionInteractor, SessionLocalStore sessionLocalStore) {
        m_2.g(profileInteractor, "profileInteractor");
        m_2.g(sessionInteractor, "sessionInteractor");
        m_2.g(sessionLocalStore, "sessionLocalStore");
        this.profileInteractor = profileInteractor;
        this.sessionInteractor = sessionInteractor;
        this.sessionLocalStore = sessionLocalStore;
        this.pagingConfig = new f1_2.d_2.a_2().b(false).c(20).e(20).f(10).a();
        // Both callbacks receive this view model's disposables container rather than a separate
        // one.
        b_2 disposables = this.disposables;
        m_2.f(disposables, "disposable");
        RecentSessionsBoundaryCallback recentSessionsBoundaryCallback = new RecentSessionsBoundaryCallback(profileInteractor, sessionLocalStore, disposables, this.pagingConfig);
        // Each callback is refreshed before it is stored and before the paged lists exist, so
        // loading starts during construction.
        recentSessionsBoundaryCallback.refresh();
        this.recentSessionsPager = recentSessionsBoundaryCallback;
        b_2 disposables2 = this.disposables;
        m_2.f(disposables2, "disposable");
        OlderSessionsBoundaryCallback olderSessionsBoundaryCallback = new OlderSessionsBoundaryCallback(profileInteractor, sessionLocalStore, disposables2);
        olderSessionsBoundaryCallback.refresh();
        this.olderSessionsPager = olderSessionsBoundaryCallback;
        n_2 olderLoading = this.olderSessionsPager.observeLoading();
        n_2 recentLoading = this.recentSessionsPager.observeLoading();
        final p_2 loadingStateCombiner = LoadingStateCombiner.INSTANCE;
        // Pairs the latest values of both loading streams through LoadingStateCombiner, e.g. older
        // false and recent true give true, then applies the LATEST strategy before u_2.a turns the
        // result into LiveData.
        f_2 loadingFlowable = n_2.n(olderLoading, recentLoading, (o, o1) -> combineLoadingStates(loadingStateCombiner, o, o1)).y().d1(lm.a_2.LATEST);
        m_2.f(loadingFlowable, "combineLatest(\n        c…kpressureStrategy.LATEST)");
        this.isLoading = u_2.a(loadingFlowable);
        d1.p_2.c_2 recentFactory = sessionLocalStore.recentSessionsFactory();
        // Each list pairs its store factory with the matching callback: recent rows with the
        // recent pager, older rows with the older pager.
        this.recentSessions = new k0_2<>(recentFactory, this.pagingConfig).b(this.recentSessionsPager).a();
        d1.p_2.c_2 olderFactory = sessionLocalStore.olderSessionsFactory();
        this.olderSessions = new k0_2<>(olderFactory, this.pagingConfig).b(this.olderSessionsPager).a();
    }

    private static final Boolean combineLoadingStates(p_2 function2, Object obj, Object obj2) {
        m_2.g(function2, "$tmp0");
        return (Boolean) function2.invoke(obj, obj2);
    }

    /**
     * Does nothing, so a successful removal changes no state in this view model.
     */
    private static final void onRemoveComplete() {
    }

    private static final void invokeOnRemoveError(l_2 function1, Object obj) {
        m_2.g(function1, "$tmp0");
        function1.invoke(obj);
    }

    public final LiveData<f1_2<LoginSession>> getOlderSessions() {
        return this.olderSessions;
    }

    public final LiveData<f1_2<LoginSession>> getRecentSessions() {
        return this.recentSessions;
    }

    public final LiveData<Boolean> isLoading() {
        return this.isLoading;
    }

    /**
     * Refreshes recent before older, the same order the constructor uses.
     */
    public final void refreshSessions() {
        this.recentSessionsPager.refresh();
        this.olderSessionsPager.refresh();
    }

    public final void removeSession(LoginSession loginSession) {
        m_2.g(loginSession, "loginSession");
        // The remote removeSession call by session id is chained ahead of the local deleteSession
        // for the same LoginSession.
        lm.b_2 removal = this.profileInteractor.removeSession(loginSession.getSessionId()).c(this.sessionLocalStore.deleteSession(loginSession)).G(mn.a_2.c()).y(om.a_2.a());
        sm.a_2 onComplete = () -> onRemoveComplete();
        l_2 onError = new SessionRemoveErrorHandler(loginSession);
        // Any failure goes to SessionRemoveErrorHandler with this session; nothing is posted to
        // the view.
        addDisposable(removal.E(onComplete, o -> invokeOnRemoveError(onError, o)));
    }
}
