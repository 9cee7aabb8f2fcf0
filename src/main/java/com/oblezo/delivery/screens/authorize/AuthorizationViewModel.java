/*
 * Drives sign-in for the authorization screen from incoming links and a session check.
 * handleDeepLink picks a path from whether the session is authorized and whether the link matches
 * the token pattern. A token link fetches a token, logs in against a root built from the link's
 * scheme and last path segment, then runs sessionPipeline. Any other link runs only
 * sessionPipeline for a signed-out user. Every login path is added as a disposable and ends in
 * onLoginResult, which clears the session and posts a mapped error, or finishes first-login setup
 * and publishes the result through loginState.
 */
package com.oblezo.delivery.screens.authorize;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.Profile;
import com.oblezo.domain.entity.auth.AuthorizationToken;

import java.util.regex.Pattern;

import lm.d_2;
import lm.t_2;

import nn.b_2;
import nn.c_2;

import livedata.SingleLiveEvent;

import events.ScreenEvent;

import interactors.Analytics;
import interactors.Authorizer;
import interactors.DeviceState;
import interactors.FirebaseInteractor;
import interactors.Session;
import interactors.TokenRepository;

import util.Checks;

import scheduling.Scheduler;

public class AuthorizationViewModel extends SkillcupViewModel {

    private final Session session;
    private final FirebaseInteractor preferences;
    private final DeviceState connectivity;
    private final Scheduler scheduler;
    protected TokenRepository tokenRepository;
    protected Analytics analytics;
    private final Authorizer authorizer;
    private final SingleLiveEvent<Boolean> loginState;
    private final SingleLiveEvent<Void> logoutEvent;
    /**
     * Given true and then has a called on it by signalLoginAttemptEnded or signalLoginCompleted
     * during a token login; callers reach it through getLoginSubject.
     */
    private final b_2<Boolean> loginSubject;

    public AuthorizationViewModel(Session session,
                                  FirebaseInteractor preferences,
                                  DeviceState connectivity,
                                  Scheduler scheduler,
                                  TokenRepository tokenRepository,
                                  Analytics analytics,
                                  Authorizer authorizer) {
        this.loginState = new SingleLiveEvent<>();
        this.logoutEvent = new SingleLiveEvent<>();
        this.loginSubject = b_2.k1();
        this.session = session;
        this.preferences = preferences;
        this.connectivity = connectivity;
        this.scheduler = scheduler;
        this.tokenRepository = tokenRepository;
        this.analytics = analytics;
        this.authorizer = authorizer;
        // analyticsTracker comes from SkillcupViewModel rather than from the constructor
        // arguments, so it is checked before the screen-load event is tracked with it.
        Checks.checkNotNull(this.analyticsTracker);

        trackEventWithParams("Loaded Screen",
                Pair.create("Loaded Screen - Title", "Authorization")
        );
    }

    /**
     * Runs the session pipeline once and reports its result to the login callback.
     */
    private void runSessionCheck() {
        addDisposable(sessionPipeline()
                .J(mn.a_2.c())
                .A(om.a_2.a())
                .F(createLoginCallback()));
    }

    // Matches https://<host>/token/<path>/<segment> links.
    private boolean isTokenUri(Uri url) {
        if (url == null) return false;

        Pattern r = Pattern.compile("^(https:\\/\\/)([^\\/\\s]+)\\/token\\/([\\/(\\w+)]+\\/)([\\w\\-\\.]+)$");
        String matchedUrl = url.toString();
        return r.matcher(matchedUrl).find();
    }

    private boolean isSignedOut() {
        return !session.isAuthorized();
    }


    /**
     * Logs in without first resetting the session, unlike createTokenRequest; used by loginWithUri
     * when a session already exists.
     */
    private d_2 toLoginRequest(Uri uri, AuthorizationToken token) {
        return buildTokenRequest(token, uri);
    }

    private void signalLoginAttemptEnded() {
        loginSubject.c(true);
        loginSubject.a();
    }

    /**
     * Success is decided only by error being null; result is passed to loginState as it arrives.
     */
    private void onLoginResult(Boolean result, Throwable error) {
        if (error != null) {
            clearSession("Failed login");
            postValue(mapError(error));
        } else {
            // Push is switched on for a first login only when the reminder setting is off, and the
            // first-login flag is then cleared so this runs once.
            if (session.isFirstLogin()) {
                if (!preferences.isReminderEnabled()) {
                    session.setPushEnabled(true);
                }
                session.completeFirstLogin();
            }
            loginState.setValue(result);
        }
    }

    private void onLogoutComplete() {
        postValue(ScreenEvent.LOGOUT_COMPLETE);
    }

    private static void forwardMessage(AuthorizationViewModel viewModel, Object message) {
        viewModel.postValue(message);
    }

    private d_2 createTokenRequest(Uri uri, AuthorizationToken token) {
        return authorizer.resetSession().c(buildTokenRequest(token, uri));
    }

    private void signalLoginCompleted() {
        loginSubject.c(true);
        loginSubject.a();
    }

    private void loginWithUri(Uri uri) {
        addDisposable(buildTokenFlow(uri)
                .J(mn.a_2.c())
                .A(om.a_2.a())
                .F(createLoginCallback()));
    }

    /**
     * The scheme and last path segment are read later by fetchToken and buildTokenRequest, so they
     * are checked before any request is built.
     */
    private t_2<Boolean> buildTokenFlow(Uri uri) {
        Checks.checkNotNull(uri.getScheme());
        Checks.checkNotNull(uri.getHost());
        Checks.checkNotNull(uri.getLastPathSegment());

        return fetchToken(uri)
                .r(token -> toLoginRequest(uri, token))
                .n(this::signalLoginAttemptEnded)
                .g(sessionPipeline());
    }

    private sm.b_2<Boolean, Throwable> createLoginCallback() {
        return (result, error) -> onLoginResult(result, error);
    }

    /**
     * The scheme is sent as the environment, the last path segment as the resource, and the whole
     * link as the third argument.
     */
    private t_2<AuthorizationToken> fetchToken(Uri uri) {
        String resource = uri.getLastPathSegment();
        String environment = uri.getScheme();
        return tokenRepository.requestToken(environment, resource, uri.toString());
    }

    private lm.b_2 buildTokenRequest(AuthorizationToken token, Uri uri) {
        String subHost = uri.getLastPathSegment();
        if (subHost.startsWith("api-")) {
            subHost = subHost.replaceFirst("api-", "");
        }

        Uri urlRoot = Uri.parse(uri.getScheme() + "://" + subHost);

        return session.login(token, urlRoot.toString());
    }

    /**
     * Used for a signed-out user, so the login request resets the session through the authorizer
     * before logging in.
     */
    private void loginViaTokenRedirect(Uri uri) {
        addDisposable(fetchToken(uri)
                .r(token -> createTokenRequest(uri, token))
                .n(this::signalLoginCompleted)
                .g(sessionPipeline())
                .J(mn.a_2.c())
                .A(om.a_2.a())
                .F(createLoginCallback()));

    }

    /**
     * Joins registration, config fetch, scheduling and session sync in this order, and takes its
     * Boolean from connectivity.checkState.
     */
    private t_2<Boolean> sessionPipeline() {
        return connectivity.register().c(preferences.fetchConfig())
                .c(scheduler.schedule())
                .c(session.syncSession())
                .g(connectivity.checkState());
    }

    // region - exposed streams

    c_2<Boolean> getLoginSubject() {
        return loginSubject;
    }

    LiveData<Boolean> getLoginState() {
        return this.loginState;
    }

    // endregion

    void observeLogout() {
        // On success LOGOUT_COMPLETE is posted; on failure the Throwable itself is posted, without
        // passing through mapError as login errors do.
        addDisposable(
                authorizer.logout()
                        .G(mn.a_2.c())
                        .y(om.a_2.a())
                        .E(this::onLogoutComplete,
                                (error) -> forwardMessage(this, error)));
    }


    /**
     * A signed-in user with a link that is not a token link gets no action. A signed-out user has
     * push enabled before the token login starts, while a signed-in user has it enabled after the
     * login is queued.
     */
    void handleDeepLink(Uri url) {
        if (isSignedOut()) {
            if (isTokenUri(url)) {
                if (!preferences.isReminderEnabled()) {
                    session.setPushEnabled(true);
                }
                loginViaTokenRedirect(url);
            } else {
                runSessionCheck();
            }
        } else {
            if (isTokenUri(url)) {
                loginWithUri(url);

                if (!preferences.isReminderEnabled()) {
                    session.setPushEnabled(true);
                }

                return;
            }
        }
    }

    /**
     * Nothing is tracked when the session has no profile. The live registration token is
     * preferred, and the saved one is used when it is null.
     */
    void trackAppLaunch(Context context) {

        final boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        final boolean reminderEnabled = preferences.isReminderEnabled();
        final int intervalSeconds = preferences.getReminderInterval();
        Checks.checkNotNull(session);
        Checks.checkNotNull(analyticsTracker);

        String rgToken = connectivity.getRegistrationToken();
        Profile profileData = session.getProfile();
        if (profileData != null) {
            analyticsTracker.trackLaunch(notificationsEnabled,
                    rgToken != null ? rgToken : session.getSavedRegistrationToken(), profileData, reminderEnabled, intervalSeconds);
        }
    }
}
