/*
 * Builds the app's real network stack from NetworkModule against a MockWebServer to check token
 * refresh. The dispatcher records every request. Calls to /oauth/token get refreshReply, sent as a
 * 400 when it is an errors body. Any other call succeeds only with the bearer new-access and gets
 * a 401 otherwise. So a first call signed with old-access fails, the authenticator refreshes the
 * token, stores the result and retries. A refused refresh must clear the token and emit one
 * forced-logout event with the mapped reason. Proxy system properties send the app's fixed hosts
 * to the mock server.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.api.ApiService;
import app.api.AuthService;
import app.auth3.SecureAuthTokenStore;
import app.content.ForwardingDataSource;
import app.delivery.events.DeliveryPresenter;
import app.di.NetworkModule;
import app.prefs.SharedPreferencesStore;
import app.request.RequestAuthorizerImpl;
import com.google.gson.Gson;
import com.oblezo.domain.entity.Team;
import com.oblezo.domain.entity.auth.AuthorizationToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import refresh.RefreshException;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Through the app's own network module: the content API signs requests with the stored
 * token, a 401 refreshes it through POST oauth/token on the workspace's oauth- host, and a refresh
 * the server refuses as expired or blocked signs the user out with the forced log-out event.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshingAuthenticatorTest {

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final NetworkModule module = new NetworkModule();
    /**
     * Requests in arrival order; the success test reads slot 0 as the original call, 1 as the
     * refresh and 2 as the retry.
     */
    private final List<RecordedRequest> requests = new ArrayList<>();
    /**
     * Each test sets this before making a call; the dispatcher reads it only for the token
     * endpoint.
     */
    private String refreshReply;
    private SecureAuthTokenStore tokens;
    private DeliveryPresenter hub;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // The path comes from the request line, because a proxied request names the full
                // URL there.
                if (target(request).encodedPath().equals("/oauth/token")) {
                    // An errors body must come back as a 400 so that the refresh fails; any other
                    // reply is a 200 carrying the new tokens.
                    return refreshReply.startsWith("{\"errors\"")
                            ? new MockResponse().setResponseCode(400).setBody(refreshReply)
                            : new MockResponse().setBody(refreshReply);
                }
                // Only the refreshed access token is accepted, so every call signed with
                // old-access gets a 401.
                boolean fresh = "Bearer new-access".equals(request.getHeader("Authorization"));
                return fresh ? new MockResponse().setBody("{}") : new MockResponse().setResponseCode(401);
            }
        });
        server.start();
        // The app's fixed base URLs and workspace hosts reach the server as a proxy, as on a device
        // behind one; the app's own host logic stays as it is.
        System.setProperty("http.proxyHost", server.getHostName());
        // Both properties are cleared in tearDown, so later tests do not route through a closed
        // port.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

        Context context = ApplicationProvider.getApplicationContext();
        // The host interceptors read the selected workspace from this store; its URL yields the
        // api-acme and oauth-acme hosts asserted below.
        SharedPreferencesStore store = new SharedPreferencesStore(context, "com.oblezo.key_val");
        store.putObject("com.oblezo.key_selected_workspace", new Team("Acme", "http://acme.learning.example", "acme", null));
        tokens = new SecureAuthTokenStore(store, gson);
        // A zero expiry and device id device-1; the success test expects the device id to survive
        // the refresh.
        tokens.setToken(new AuthorizationToken("old-access", "old-refresh", 0L, "device-1"));
        // The hub reads the same token store, and its forced-logout stream is what the expiry test
        // observes.
        hub = new DeliveryPresenter(tokens);

        // The refresh client gets neither the authorizer nor the authenticator that the content
        // client below gets.
        OkHttpClient authClient = module.provideBaseOkHttpClient(module.provideHttpLoggingInterceptor(),
                module.provideOAuthHostInterceptor(store), module.provideXapiVersionInterceptor(),
                module.provideContentTypeInterceptor(), module.provideChuckerInterceptor(context));
        AuthService authApi = module.provideUserApi(module.provideDummyRetrofit(RxJava2CallAdapterFactory.create(),
                module.provideGsonConverterFactory(), authClient));
        // This one authorizer signs the content client's requests and is also handed to the
        // authenticator.
        RequestAuthorizerImpl authorizer = new RequestAuthorizerImpl(tokens);
        TokenAuthenticator authenticator = RefreshingAuthenticator_Factory.provideInstance(tokens, authApi, hub, authorizer, gson);
        OkHttpClient apiClient = module.provideAuthenticatedOkHttpClient(module.provideHttpLoggingInterceptor(),
                module.provideApiHostInterceptor(store), module.provideXapiVersionInterceptor(),
                module.provideContentTypeInterceptor(), authorizer,
                module.provideNetworkConnectionInterceptor(context, new ForwardingDataSource(hub)),
                module.provideChuckerInterceptor(context), authenticator);
        api = module.provideContentApi(module.provideApiRetrofit(RxJava2CallAdapterFactory.create(),
                module.provideGsonConverterFactory(), apiClient));
    }

    /** The URL the app asked for: a request through a proxy names it whole. */
    private static HttpUrl target(RecordedRequest request) {
        return HttpUrl.get(request.getRequestLine().split(" ")[1]);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Shuts the server down after clearing the proxy properties.
        server.shutdown();
    }

    @Test
    public void requestCarriesBearerVersionAndWorkspaceHostAndIsRetriedWithARefreshedToken() {
        // expires_on is 1700000000 in seconds; the expiry later stored is 1700000000000, so the
        // app multiplies it by 1000.
        refreshReply = "{\"access_token\":\"new-access\",\"refresh_token\":\"new-refresh\",\"expires_in\":3600,\"expires_on\":1700000000}";

        // The calls run on other threads, so the test waits up to ten seconds for the single
        // value.
        api.getUserProfile().test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).assertNoErrors().assertValueCount(1);

        RecordedRequest first = requests.get(0);
        assertEquals("api-acme.learning.example", target(first).host());
        assertEquals("/v3/user/profile", target(first).encodedPath());
        assertEquals("Bearer old-access", first.getHeader("Authorization"));
        assertEquals("1.13", first.getHeader("X-API-Version"));
        assertEquals("application/json", first.getHeader("Content-Type"));

        RecordedRequest refresh = requests.get(1);
        assertEquals("POST", refresh.getMethod());
        assertEquals("oauth-acme.learning.example", target(refresh).host());
        assertEquals("/oauth/token", target(refresh).encodedPath());
        // The refresh body must carry the old refresh token as JSON.
        assertTrue(refresh.getBody().readUtf8().contains("\"refresh_token\":\"old-refresh\""));

        assertEquals("Bearer new-access", requests.get(2).getHeader("Authorization"));
        AuthorizationToken stored = tokens.getToken();
        assertEquals("new-refresh", stored.getRefreshToken());
        assertEquals(1700000000000L, stored.getExpires());
        // The refresh reply has no device id, so this value comes from the old token.
        assertEquals("device-1", stored.getDeviceId());
    }

    @Test
    public void expiredOrBlockedRefreshSignsTheUserOut() throws Exception {
        // Each pair is the error type the server sends and the Reason constant it must map to;
        // USER_IS_BLOCKED maps to USER_BLOCKED.
        String[][] cases = {{"TOKEN_EXPIRED", "TOKEN_EXPIRED"}, {"USER_IS_BLOCKED", "USER_BLOCKED"}};
        for (String[] c : cases) {
            // The previous case cleared the token, so a fresh one is set each time; this
            // constructor takes no device id.
            tokens.setToken(new AuthorizationToken("old-access", "old-refresh", 0L));
            refreshReply = "{\"errors\":{\"type\":\"" + c[0] + "\"}}";
            // Subscribed before the call, so the observer is already in place when the event is
            // emitted.
            TestObserver<RefreshException> logout = hub.observeForcedLogoutRequests().test();

            api.getUserProfile().test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
                    .assertError(RefreshException.class);

            logout.assertValueCount(1);
            assertEquals(RefreshException.Reason.valueOf(c[1]), logout.values().get(0).getReason());
            // A refused refresh removes the stored token.
            assertNull(tokens.getToken());
        }
        // With no token left, a later 401 is not refreshed again.
        int before = requests.size();
        try {
            // With the token gone, the call is signed with nothing usable and gets a 401.
            api.getUserProfile().blockingGet();
            fail("a 401 without a token must fail");
        } catch (RuntimeException expected) {
            // Exactly one more request reached the server, the failed call itself, with no refresh
            // after it.
            assertEquals(before + 1, requests.size());
        }
    }
}
