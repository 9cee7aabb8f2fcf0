package app.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import app.auth2.WorkspaceKey;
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
import com.oblezo.domain.entity.ProfileKt;
import com.oblezo.domain.entity.Team;
import com.oblezo.domain.entity.auth.AuthentificationCookie;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.oblezo.domain.entity.device.DeviceInfo;
import com.oblezo.domain.entity.session.LoginSession;
import com.oblezo.domain.entity.session.SessionPageHolder;

import error.ErrorHandler;

import crypto.Encryptor;

import image.BitmapMapper;

import nk.o_2;

import sessionlimit.SessionLimitError;

import session.SessionRepository;

import un.f_2;
import un.b_2;
import un.j_2;
import un.p_2;
import un.v_2;

public class AuthManager {

    private final KeyValueStore preferences;
    private final ProfileRepository userRepository;
    private final SessionRepository sessionRepository;
    private final AuthService authRepository;
    private final EmptyCheckValidator cookieStore;
    private final FieldValidator<WorkspaceKey> serverApi;
    private final DeliveryView loader;
    private final RequestFactory workspaceRepository;
    private final ErrorHandler errorReporter;
    private final Encryptor loginNormalizer;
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
                       FieldValidator<WorkspaceKey> serverApi,
                       EmptyCheckValidator cookieStore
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
        this.serverApi = serverApi;
        this.cookieStore = cookieStore;
    }

    private v_2<Bitmap> loadBitmap(Uri uri, Context context) {
        // Reads the image for the uri through the content resolver; getBitmap can throw
        // IOException.
        return v_2.g(e -> e.onSuccess(MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri)));
    }

    /**
     * Also used in registerUser for the server URL and the name, not only for passwords.
     */
    private v_2<String> fetchCodeForUser(String password) {
        return v_2.v(() -> loginNormalizer.encrypt(password));
    }

    /**
     * Replaces only the avatar URL in the stored profile and writes it back under the same key
     * that getProfile and getFullName read.
     */
    private f_2 saveAvatar(String url) {
        var profile = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
        o_2.l(profile);
        profile = ProfileKt.updateAvatar(profile, url);
        preferences.putObject("com.oblezo.key_user_profile", profile);
        return b_2.i();
    }

    /**
     * The password is encrypted before the cookie request. On success the cookie and the raw login
     * are stored, and resolveWorkspaceDomain later reads that login.
     */
    public b_2 loginWithCredentials(String login, String pass, DeviceInfo device) {
        return fetchCodeForUser(pass)
                .r(p -> authRepository.requestCookie(login, p, device))
                .s(cookie -> {
                    preferences.putObject("com.oblezo.key_authentification_cookie", cookie);
                    preferences.putString("com.oblezo.key_user_login", login);
                    return b_2.i();
                });
    }

    /**
     * The domain sent is the namespace of the selected workspace, or null when no workspace is
     * stored.
     */
    public b_2 loginInWorkspace(String login, String password, DeviceInfo device) {
        return v_2.h(() -> {
            Team team = preferences.getObject("com.oblezo.key_selected_workspace", Team.class);
            String domain = team != null ? team.getNamespace() : null;
            var wordCode = loginNormalizer.encrypt(password);
            return authRepository.registerCookie(login, wordCode, domain, device);
        })
                .l(t -> {
                    // Only null pointer failures are reported
                    if (t instanceof NullPointerException) {
                        errorReporter.onError(t);
                    }
                })
                .s(cookie -> {
                    preferences.putObject("com.oblezo.key_authentification_cookie", cookie);
                    preferences.putString("com.oblezo.key_user_login", login);
                    return b_2.i();
                });
    }

    /**
     * Same steps and stored keys as loginWithCredentials.
     */
    public b_2 loginWithToken(String login, String pass, DeviceInfo device) {
        return fetchCodeForUser(pass)
                .r(p -> authRepository.requestCookie(login, p, device))
                .s(cookie -> {
                    preferences.putObject("com.oblezo.key_authentification_cookie", cookie);
                    preferences.putString("com.oblezo.key_user_login", login);
                    return b_2.i();
                });
    }

    /**
     * Needs the cookie that a login method stored under the cookie key.
     */
    public b_2 authorizeSession(DeviceInfo device) {
        return v_2.h(() -> {
            AuthentificationCookie c = preferences.getObject("com.oblezo.key_authentification_cookie", AuthentificationCookie.class);
            o_2.l(c);
            return authRepository.fetchCookieValue(c)
                    .r(s -> {
                        // Saved before loginWithCookie runs, so getAuthorizationCode returns it
                        // even if that call fails.
                        preferences.putString("com.oblezo.KEY_AUTHORIZATION_CODE", s);
                        return authRepository.loginWithCookie(s, c, device);
                    });
        })
                .l(t -> {
                    // A session limit error keeps the stored authorization token and records the
                    // limit the error carries; any other error removes the token key.
                    boolean isLimitError = t instanceof SessionLimitError;
                    if (!isLimitError) {
                        preferences.remove("com.oblezo.key_authorization_token");
                    }
                    if (isLimitError) {
                        preferences.putObject("com.oblezo.key_sessions_limit", ((SessionLimitError) t).getSessionsLimit());
                    }
                })
                .s(sessionToken -> {
                    o_2.l(sessionToken.getAccessToken());
                    o_2.l(sessionToken.getRefreshToken());
                    tokenStore.setToken(sessionToken);
                    return b_2.i();
                });
    }

    /**
     * The code is stored before the login call, so it stays stored if the call fails. Failures are
     * handled the same way as in authorizeSession.
     */
    public b_2 authorizeWithCode(DeviceInfo device, String code) {
        return v_2.h(() -> {
            preferences.putObject("com.oblezo.KEY_AUTHORIZATION_CODE", code);
            return this.authRepository.loginWithPassword(code, device);
        })
                .l(t -> {
                    boolean isLimitError = t instanceof SessionLimitError;
                    if (!isLimitError) {
                        preferences.remove("com.oblezo.key_authorization_token");
                    }
                    if (isLimitError) {
                        preferences.putObject("com.oblezo.key_sessions_limit", ((SessionLimitError) t).getSessionsLimit());
                    }
                })
                .s(sessionToken -> {
                    o_2.l(sessionToken.getAccessToken());
                    o_2.l(sessionToken.getRefreshToken());
                    tokenStore.setToken(sessionToken);
                    return b_2.i();
                });
    }

    /**
     * serverUrl is validated in its raw form. The encrypted copies of all three values are then
     * combined for the workspace check and the login.
     */
    public b_2 registerUser(String serverUrl, String name, String pass) {
        // All three values are encrypted before they are used
        return cookieStore.validate(serverUrl)
                .h(v_2.P(
                        fetchCodeForUser(serverUrl),
                        fetchCodeForUser(name),
                        fetchCodeForUser(pass),
                        ap.v_2::new
                             ))
                .s(creds -> serverApi.validate(WorkspaceKey.create(creds.e(), creds.f()))
                        .d(userRepository.login(
                                creds.d(),
                                creds.e()
                                              ))
                );
    }

    /**
     * Local state is wiped before the default workspace is loaded. Errors go to errorReporter.
     */
    public b_2 logout() {
        return b_2.w(() -> {
                    ThreadAssertions.check();
                    userRepository.clearProfile();
                    // This also drops FIRST_LAUNCH and SHOULD_SHOW_KEY, so afterwards
                    // isFirstLaunch returns true and shouldShowWelcome returns false.
                    preferences.removeAll();
                    tokenStore.setToken(null);
                    return b_2.i();
                })
                .d(loadDefaultWorkspace().B())
                .q(errorReporter::onError);
    }

    public b_2 resetAvatar() {
        // Runs at call time, not when the returned chain runs. hideLoading is attached at the end
        // of the chain.
        loader.showLoading();
        return v_2.v(() -> {
                    var p = getProfile();
                    o_2.l(p);
                    return ProfileKt.updateAvatar(p, "https://storage.example/static/img/users/default.jpg");
                })
                .s(profile -> userRepository.saveProfile(profile).d(saveAvatar(profile.getAvatar())))
                .t(loader::hideLoading);
    }

    public b_2 fetchSettings() {
        return sessionRepository.clearSession();
    }

    public b_2 fetchByKey(String sessionId) {
        return sessionRepository.resetPassword(sessionId);
    }

    /**
     * Returns an empty string rather than null when no code is stored under the string key.
     */
    public String getAuthorizationCode() {
        if (preferences.getString("com.oblezo.KEY_AUTHORIZATION_CODE") != null) {
            return preferences.getString("com.oblezo.KEY_AUTHORIZATION_CODE");
        }
        return "";
    }

    public boolean shouldShowWelcome() {
        // An unset flag counts as false.
        var b = preferences.getObject("SHOULD_SHOW_KEY", Boolean.class);
        return b != null && b;
    }

    public String getFullName() {
        var p = preferences.getObject("com.oblezo.key_user_profile", Profile.class);
        o_2.l(p);
        var midName = p.getMiddleName();
        var separator = " ";
        // The middle name is used only when it is non-blank after trimming. For example, "Ann", "
        // Lee ", "Smith" gives "Ann Lee Smith", while a null or "  " middle name gives "Ann
        // Smith".
        if (midName != null && !midName.isEmpty()) {
            midName = midName.trim();
            if (!midName.isEmpty()) {
                separator = " " + midName + " ";
            }
        }
        return p.getFirstName() + separator + p.getLastName();
    }

    public Profile getProfile() {
        return preferences.getObject("com.oblezo.key_user_profile", Profile.class);
    }

    public String getWorkspaceName() {
        var t = preferences.getObject("com.oblezo.key_selected_workspace", Team.class);
        // With no workspace stored this returns the text "null", not a null reference.
        if (t == null) {
            return "null";
        }
        return t.getName();
    }

    public j_2<String> getWorkspaceNameOptional() {
        return j_2.g(() -> {
            var name = getWorkspaceName();
            // Empty only when a stored team has a null name; with no team stored, the text "null"
            // is emitted.
            if (name != null) {
                return j_2.y(name);
            }
            return j_2.o();
        });
    }

    public v_2<LoginSession> getCurrentSession() {
        return sessionRepository.loadSession();
    }

    public v_2<SessionPageHolder> getSessions(int page, int pageSize, SortFilter sort) {
        return sessionRepository.fetchSessionPages(page, pageSize, sort);
    }

    public boolean isFirstLaunch() {
        var flag = preferences.getObject("FIRST_LAUNCH", Boolean.class);
        // An unset flag counts as a first launch. Besides removeAll in logout, only
        // markFirstLaunchDone changes this, by storing false.
        return flag == null || flag;
    }

    public boolean hasNoToken() {
        return tokenStore.getToken() == null;
    }

    public boolean hasRefreshToken2() {
        // False when no token is stored.
        return tokenStore.getToken() == null ? false : tokenStore.getToken().hasRefreshToken();
    }

    public void markFirstLaunchDone() {
        preferences.putObject("FIRST_LAUNCH", false);
    }

    public b_2 refreshProfile() {
        return b_2.k(() -> userRepository.observeProfile()
                .n(t -> preferences.putObject("com.oblezo.key_user_profile", t))
                .w());
    }

    public b_2 loadDefaultWorkspace() {
        return workspaceRepository.createRequest(null, null);
    }

    /**
     * logout runs first because it clears all preferences and the token. Setting the token and
     * workspace before it would have them wiped.
     */
    public b_2 loginViaDeeplink(AuthorizationToken token, String namespace) {
        return logout()
                .d(b_2.k(() -> {
                    tokenStore.setToken(token);
                    preferences.putObject("com.oblezo.key_selected_workspace", new Team("deeplink", namespace, null, null));
                    return b_2.i();
                }));
    }

    public void setShouldShowWelcome(Boolean b) {
        preferences.putObject("SHOULD_SHOW_KEY", b);
    }

    public b_2 resolveWorkspaceDomain() {
        return v_2.v(() -> {
                    String login = preferences.getObject("com.oblezo.key_user_login", String.class);
                    // Falls back to the login in the stored profile when no non-empty login was
                    // stored. If both are missing, the login is null.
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
                    // With no team stored, domainUrl is empty, so no branch below matches and the
                    // domain stays null.
                    String domainUrl = team != null ? team.getDomain() : "";
                    // The scheme is stripped; without one the namespace is used
                    if (domainUrl.startsWith("https://")) {
                        domain = domainUrl.substring("https://".length());
                    } else if (domainUrl.startsWith("http://")) {
                        domain = domainUrl.substring("http://".length());
                    } else if (team != null) {
                        domain = team.getNamespace();
                    }
                    return Pair.create(login, domain);
                })
                .s(c -> workspaceRepository
                        .createRequest(c.first, c.second));
    }

    public p_2<OptionalValue<Profile>> observeProfile() {
        return preferences.observeOptional("com.oblezo.key_user_profile", Profile.class);
    }

    public p_2<OptionalValue<Team>> observeWorkspace() {
        return preferences.observeOptional("com.oblezo.key_selected_workspace", Team.class);
    }

    public b_2 uploadAvatar(Uri uri, Context context) {
        // Loading is shown at call time. The bitmap is encoded and uploaded, and the returned URL
        // is written into both the repository profile and the stored profile.
        loader.showLoading();
        return loadBitmap(uri, context)
                .y(BitmapMapper::encode)
                .r(userRepository::uploadAvatarImage)
                .r(url -> v_2.v(() -> {
                    var p = getProfile();
                    o_2.l(p);
                    return ProfileKt.updateAvatar(p, url);
                }))
                .s(profile -> userRepository.saveProfile(profile)
                        .d(saveAvatar(profile.getAvatar())))
                .t(loader::hideLoading);
    }
}
