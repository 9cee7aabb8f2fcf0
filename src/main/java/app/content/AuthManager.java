/*
 * Handles sign-in, session authorization, logout, password change, avatar updates and workspace
 * selection. Shared state lives in a key/value store under fixed keys for the profile, login,
 * cookie, selected workspace and authorization code. The login methods encrypt the password,
 * exchange it for a cookie and store the cookie and login. authorizeSession then turns the stored
 * cookie into a session token kept in the token store, so it needs a cookie stored by an earlier
 * login. Logout wipes the store and the token, and loginViaDeeplink depends on that order to
 * install a token and workspace afterwards.
 */
package app.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import app.auth2.PasswordConfirmation;
import app.auth.AuthService;
import app.auth3.AuthTokenStore;
import app.delivery.events.DeliveryView;
import app.prefs.KeyValueStore;
import app.profile.ProfileRepository;
import app.userprofile.RequestFactory;
import app.util.OptionalValue;
import app.validation.EmptyCheckValidator;
import app.validation.FieldValidator;

import com.oblezo.data.api.requests.SortFilter;
import com.oblezo.delivery.common.android.ThreadAssertions;
import com.oblezo.domain.entity.Profile;
import com.oblezo.domain.entity.ProfileKtKt;
import com.oblezo.domain.entity.Team;
import com.oblezo.domain.entity.auth.AuthentificationCookie;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.oblezo.domain.entity.device.DeviceInfo;
import com.oblezo.domain.entity.session.LoginSession;
import com.oblezo.domain.entity.session.SessionPageHolder;

import error.ErrorHandler;

import app.crypto.Encryptor;

import image.BitmapMapper;

import com.google.common.base.Preconditions;

import app.session.SessionLimitError;

import session.SessionRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import kotlin.Triple;

public class AuthManager {

    /**
     * Shared key/value store holding the profile, login, cookie, selected workspace, authorization
     * code, session limit and the first-launch and welcome flags; logout clears all of it.
     */
    private final KeyValueStore preferences;
    private final ProfileRepository userRepository;
    private final SessionRepository sessionRepository;
    private final AuthService authRepository;
    private final EmptyCheckValidator emptyCheckValidator;
    private final FieldValidator<PasswordConfirmation> passwordMatchValidator;
    private final DeliveryView loader;
    private final RequestFactory workspaceRepository;
    private final ErrorHandler errorReporter;
    /**
     * Encrypts passwords before they are sent to the auth or profile repository; every login and
     * password change goes through it.
     */
    private final Encryptor loginNormalizer;
    /**
     * Holds the current session token; hasNoToken and hasRefreshToken read it, and logout sets it
     * to null.
     */
    private final AuthTokenStore tokenStore;

    public AuthManager(KeyValueStore preferences,
                       ProfileRepository userRepository,
                       SessionRepository sessionRepository,
                       AuthService authRepository,
                       ErrorHandler errorReporter,
                       DeliveryView loader,
                       RequestFactory workspaceRepository,
                       AuthTokenStore tokenStore,
                       Encryptor loginNormalizer,
                       FieldValidator<PasswordConfirmation> passwordMatchValidator,
                       EmptyCheckValidator emptyCheckValidator
                                   ) {
        this.preferences = preferences;
        this.userRepository = userRepository;
        this.sessionRepository = sessionRepository;
        this.authRepository = authRepository;
        this.errorReporter = errorReporter;
        this.loader = loader;
        this.workspaceRepository = workspaceRepository;
        this.tokenStore = tokenStore;
        this.loginNormalizer = loginNormalizer;
        this.passwordMatchValidator = passwordMatchValidator;
        this.emptyCheckValidator = emptyCheckValidator;
    }

    private Single<Bitmap> loadBitmap(Uri uri, Context context) {
        // getBitmap runs on subscription, on the subscribing thread; an exception it throws
        // becomes the Single's error because Single.create catches exceptions thrown by its
        // source.
        return Single.create(e -> e.onSuccess(MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri)));
    }

    /**
     * Also used in changePassword for the old password, the new one and its repeat.
     */
    private Single<String> fetchCodeForUser(String password) {
        // fromCallable delays the encryption until subscription and turns an encryption exception
        // into an error signal.
        return Single.fromCallable(() -> loginNormalizer.encrypt(password));
    }

    /**
     * Reads, edits and rewrites the stored profile synchronously when called, so the returned
     * Completable is already complete; with no stored profile, checkNotNull throws
     * NullPointerException.
     */
    private CompletableSource saveAvatar(String url) {
        var profile = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
        Preconditions.checkNotNull(profile);
        profile = ProfileKtKt.updateAvatar(profile, url);
        preferences.putObject("com.oblezo.key_user_profile", profile);
        return Completable.complete();
    }

    public Completable loginWithCredentials(String login, String pass, DeviceInfo device) {
        // The encrypted password goes with the login and device to get a cookie; only after that
        // succeeds are the cookie and the plain login stored, which authorizeSession and
        // resolveWorkspaceDomain read later.
        return fetchCodeForUser(pass)
                .flatMap(p -> authRepository.requestCookie(login, p, device))
                .flatMapCompletable(cookie -> {
                    preferences.putObject("com.oblezo.key_authentification_cookie", cookie);
                    preferences.putString("com.oblezo.key_user_login", login);
                    return Completable.complete();
                });
    }

    public Completable loginInWorkspace(String login, String password, DeviceInfo device) {
        // Deferred so the selected workspace is read and the password encrypted at subscription;
        // with no workspace stored, the domain passed is null, and an exception thrown here
        // becomes an error of the Single.
        return Single.defer(() -> {
            Team team = preferences.getObject("com.oblezo.key_selected_workspace", Team.class);
            String domain = team != null ? team.getNamespace() : null;
            var wordCode = loginNormalizer.encrypt(password);
            return authRepository.registerCookie(login, wordCode, domain, device);
        })
                .doOnError(t -> {
                    // Only null pointer failures are reported
                    if (t instanceof NullPointerException) {
                        errorReporter.onError(t);
                    }
                })
                .flatMapCompletable(cookie -> {
                    preferences.putObject("com.oblezo.key_authentification_cookie", cookie);
                    preferences.putString("com.oblezo.key_user_login", login);
                    return Completable.complete();
                });
    }

    public Completable loginWithToken(String login, String pass, DeviceInfo device) {
        // Same steps as loginWithCredentials: encrypt, request a cookie, then store the cookie and
        // login.
        return fetchCodeForUser(pass)
                .flatMap(p -> authRepository.requestCookie(login, p, device))
                .flatMapCompletable(cookie -> {
                    preferences.putObject("com.oblezo.key_authentification_cookie", cookie);
                    preferences.putString("com.oblezo.key_user_login", login);
                    return Completable.complete();
                });
    }

    public Completable authorizeSession(DeviceInfo device) {
        // The stored cookie is exchanged for a value that is saved as the authorization code and
        // then sent with the cookie to log in; with no cookie stored, checkNotNull fails and that
        // error also reaches the handler below.
        return Single.defer(() -> {
            AuthentificationCookie c = preferences.getObject("com.oblezo.key_authentification_cookie", AuthentificationCookie.class);
            Preconditions.checkNotNull(c);
            return authRepository.fetchCookieValue(c)
                    .flatMap(s -> {
                        preferences.putString("com.oblezo.KEY_AUTHORIZATION_CODE", s);
                        return authRepository.loginWithCookie(s, c, device);
                    });
        })
                .doOnError(t -> {
                    // A SessionLimitError keeps the stored token entry and saves the reported
                    // session limit; any other failure removes the stored authorization token
                    // entry.
                    boolean isLimitError = t instanceof SessionLimitError;
                    if (!isLimitError) {
                        preferences.remove("com.oblezo.key_authorization_token");
                    }
                    if (isLimitError) {
                        preferences.putObject("com.oblezo.key_sessions_limit", ((SessionLimitError) t).getSessionsLimit());
                    }
                })
                .flatMapCompletable(sessionToken -> {
                    // Both tokens must be present before the token reaches the token store; a
                    // token missing either one fails the Completable with NullPointerException and
                    // nothing is stored.
                    Preconditions.checkNotNull(sessionToken.getAccessToken());
                    Preconditions.checkNotNull(sessionToken.getRefreshToken());
                    tokenStore.setToken(sessionToken);
                    return Completable.complete();
                });
    }

    public Completable authorizeWithCode(DeviceInfo device, String code) {
        return Single.defer(() -> {
            // The code is stored before the login request, so it stays stored, and
            // getAuthorizationCode returns it, even when that request fails.
            preferences.putObject("com.oblezo.KEY_AUTHORIZATION_CODE", code);
            return this.authRepository.loginWithCode(code, device);
        })
                .doOnError(t -> {
                    // Same error handling as in authorizeSession.
                    boolean isLimitError = t instanceof SessionLimitError;
                    if (!isLimitError) {
                        preferences.remove("com.oblezo.key_authorization_token");
                    }
                    if (isLimitError) {
                        preferences.putObject("com.oblezo.key_sessions_limit", ((SessionLimitError) t).getSessionsLimit());
                    }
                })
                .flatMapCompletable(sessionToken -> {
                    Preconditions.checkNotNull(sessionToken.getAccessToken());
                    Preconditions.checkNotNull(sessionToken.getRefreshToken());
                    tokenStore.setToken(sessionToken);
                    return Completable.complete();
                });
    }

    /**
     * oldPassword is validated in its raw form, and so are the new password and its repeat: the
     * encryption is randomised (RSA with PKCS#1 padding), so two copies of one value never match.
     * The encrypted copies go to the login.
     */
    public Completable changePassword(String oldPassword, String newPassword, String newPasswordConfirm) {
        // All three values are encrypted before they are used
        return emptyCheckValidator.validate(oldPassword)
                .andThen(Single.zip(
                        fetchCodeForUser(oldPassword),
                        fetchCodeForUser(newPassword),
                        fetchCodeForUser(newPasswordConfirm),
                        Triple::new
                             ))
                .flatMapCompletable(creds -> passwordMatchValidator.validate(PasswordConfirmation.create(newPassword, newPasswordConfirm))
                        .andThen(userRepository.changePassword(
                                creds.getFirst(),
                                creds.getSecond()
                                              ))
                );
    }

    /**
     * After clearing, the default workspace request runs and onErrorComplete swallows its errors,
     * so only failures of the clearing step reach the error reporter.
     */
    public Completable logout() {
        // Deferred so the clearing runs on the subscribing thread, which must not be the main
        // thread; it empties the profile, then every stored key, then the token.
        return Completable.defer(() -> {
                    ThreadAssertions.assertNotMainThread();
                    userRepository.clearProfile();
                    preferences.removeAll();
                    tokenStore.setToken(null);
                    return Completable.complete();
                })
                .andThen(loadDefaultWorkspace().onErrorComplete())
                .doOnError(errorReporter::onError);
    }

    public Completable resetAvatar() {
        // showLoading runs when the method is called, not on subscription; doFinally hides the
        // loader after completion, error or disposal.
        loader.showLoading();
        return Single.fromCallable(() -> {
                    var profile = getProfile();
                    Preconditions.checkNotNull(profile);
                    // The profile keeps its other fields and gets a fixed default avatar address;
                    // saveProfile stores it through the user repository, and saveAvatar copies the
                    // avatar into the store.
                    return ProfileKtKt.updateAvatar(profile, "https://storage.example/static/img/users/default.jpg");
                })
                .flatMapCompletable(profile -> userRepository.saveProfile(profile).andThen(saveAvatar(profile.getAvatar())))
                .doFinally(loader::hideLoading);
    }

    public Completable clearSession() {
        return sessionRepository.clearSession();
    }

    public Completable terminateSession(String sessionId) {
        return sessionRepository.dropSession(sessionId);
    }

    public String getAuthorizationCode() {
        // A stored code is returned as it is; an absent one gives the empty string, never null.
        if (preferences.getString("com.oblezo.KEY_AUTHORIZATION_CODE") != null) {
            return preferences.getString("com.oblezo.KEY_AUTHORIZATION_CODE");
        }
        return "";
    }

    public boolean shouldShowWelcome() {
        // An absent flag counts as false, so the welcome shows only after
        // setShouldShowWelcome(true).
        var flag = preferences.getObject("SHOULD_SHOW_KEY", Boolean.class);
        return flag != null && flag;
    }

    /**
     * Joins first, trimmed middle and last names with single spaces and drops a blank middle name:
     * first F, middle " M ", last L gives "F M L", while middle "  " gives "F L"; with no stored
     * profile, checkNotNull throws.
     */
    public String getFullName() {
        var profile = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
        Preconditions.checkNotNull(profile);
        var midName = profile.getMiddleName();
        var separator = " ";
        if (midName != null && !midName.isEmpty()) {
            midName = midName.trim();
            if (!midName.isEmpty()) {
                separator = " " + midName + " ";
            }
        }
        return profile.getFirstName() + separator + profile.getLastName();
    }

    public Profile getProfile() {
        return preferences.getObject("com.oblezo.key_user_profile", Profile.class);
    }

    public String getWorkspaceName() {
        var team = preferences.getObject("com.oblezo.key_selected_workspace", Team.class);
        if (team == null) {
            // With no workspace stored, the literal text "null" is returned, not a null reference.
            return "null";
        }
        return team.getName();
    }

    public Maybe<String> getWorkspaceNameOptional() {
        // Deferred so the store is read on each subscription; only a null name from
        // getWorkspaceName gives an empty Maybe.
        return Maybe.defer(() -> {
            var name = getWorkspaceName();
            if (name != null) {
                return Maybe.just(name);
            }
            return Maybe.empty();
        });
    }

    public Single<LoginSession> getCurrentSession() {
        return sessionRepository.loadSession();
    }

    public Single<SessionPageHolder> getSessions(int page, int pageSize, SortFilter sort) {
        return sessionRepository.fetchSessionPages(page, pageSize, sort);
    }

    public boolean isFirstLaunch() {
        var flag = preferences.getObject("FIRST_LAUNCH", Boolean.class);
        // An absent flag counts as true, so a fresh install is a first launch until
        // markFirstLaunchDone stores false.
        return flag == null || flag;
    }

    public boolean hasNoToken() {
        return tokenStore.getToken() == null;
    }

    public boolean hasRefreshToken() {
        // False when there is no token at all; otherwise the token's own answer.
        return tokenStore.getToken() == null ? false : tokenStore.getToken().hasRefreshToken();
    }

    public void markFirstLaunchDone() {
        preferences.putObject("FIRST_LAUNCH", false);
    }

    public Completable refreshProfile() {
        // Deferred so each subscription makes a fresh profile request; the loaded profile
        // overwrites the stored one, and the value itself is then dropped.
        return Completable.defer(() -> userRepository.observeProfile()
                .doOnSuccess(t -> preferences.putObject("com.oblezo.key_user_profile", t))
                .ignoreElement());
    }

    public Completable loadDefaultWorkspace() {
        // Passes a null login and domain to the request factory, unlike resolveWorkspaceDomain,
        // which fills both from the store.
        return workspaceRepository.createRequest(null, null);
    }

    public Completable loginViaDeeplink(AuthorizationToken token, String namespace) {
        // logout runs first because it empties the store and nulls the token; the deeplink token
        // and a workspace built from the namespace are set only afterwards, so the wipe cannot
        // erase them.
        return logout()
                .andThen(Completable.defer(() -> {
                    tokenStore.setToken(token);
                    preferences.putObject("com.oblezo.key_selected_workspace", new Team("deeplink", namespace, null, null));
                    return Completable.complete();
                }));
    }

    public void setShouldShowWelcome(Boolean b) {
        preferences.putObject("SHOULD_SHOW_KEY", b);
    }

    public Completable resolveWorkspaceDomain() {
        // The login comes from the stored login and falls back to the stored profile's login when
        // that is null or empty; it stays null if neither exists.
        return Single.fromCallable(() -> {
                    String login = preferences.getObject("com.oblezo.key_user_login", String.class);
                    if (login == null || login.isEmpty()) {
                        var prof = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
                        if (prof != null) {
                            login = prof.getLogin();
                        } else {
                            login = null;
                        }
                    }
                    String domain = null;
                    Team team = preferences.getObject("com.oblezo.key_selected_workspace", Team.class);
                    // With no workspace stored, the domain text is empty, so no branch below
                    // matches and the domain stays null.
                    String domainUrl = team != null ? team.getDomain() : "";
                    // The scheme is stripped; without one the namespace is used
                    if (domainUrl.startsWith("https://")) {
                        domain = domainUrl.substring("https://".length());
                    } else if (domainUrl.startsWith("http://")) {
                        domain = domainUrl.substring("http://".length());
                    } else if (team != null) {
                        domain = team.getNamespace();
                    }
                    // Pair.create accepts nulls, so the login or the domain can reach
                    // createRequest as null.
                    return Pair.create(login, domain);
                })
                .flatMapCompletable(c -> workspaceRepository
                        .createRequest(c.first, c.second));
    }

    public Observable<OptionalValue<Profile>> observeProfile() {
        // Streams the stored profile wrapped in OptionalValue, so having no profile can be
        // represented.
        return preferences.observeOptional("com.oblezo.key_user_profile", Profile.class);
    }

    public Observable<OptionalValue<Team>> observeWorkspace() {
        return preferences.observeOptional("com.oblezo.key_selected_workspace", Team.class);
    }

    public Completable uploadAvatar(Uri uri, Context context) {
        // As in resetAvatar, the loader is shown on call and hidden when the chain ends, whether
        // it succeeds, fails or is disposed.
        loader.showLoading();
        // The picked image is encoded and passed to observeSetting, whose String result becomes
        // the new avatar address written into the profile.
        return loadBitmap(uri, context)
                .map(BitmapMapper::encode)
                .flatMap(userRepository::observeSetting)
                .flatMap(url -> Single.fromCallable(() -> {
                    // The stored profile is read again after the upload, so the update applies to
                    // the latest copy; a missing profile fails the chain.
                    var profile = getProfile();
                    Preconditions.checkNotNull(profile);
                    return ProfileKtKt.updateAvatar(profile, url);
                }))
                .flatMapCompletable(profile -> userRepository.saveProfile(profile)
                        .andThen(saveAvatar(profile.getAvatar())))
                .doFinally(loader::hideLoading);
    }
}
