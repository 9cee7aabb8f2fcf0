/*
 * Drives the company-code log-in down both of its branches, each test with its own StandInServer
 * that is started before it and stopped after it. The first test sets a code on the code screen,
 * fills the log-in and password screen and waits for LandingActivity to start. The second test
 * checks that the SSO screen's WebView loaded the identity page, posts that page's form itself
 * with redirects turned off, and passes the Location header to the WebView's client as if the page
 * had navigated there. In both tests the code is set on the code screen before the next screen is
 * opened.
 */
package com.oblezo.delivery.screens.authentify;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.open;
import static app.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.webkit.WebView;

import com.oblezo.delivery.screens.custom.CodeVerificationView;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ru.oblezo.skillcup.R;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The company code picks the workspace; a workspace without an identity page asks for login
 * and password, one with an identity page (SSO) opens it and takes the code its redirect carries.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyCodeLoginTest {

    /**
     * Set in setUp and stopped in tearDown, so each test starts and stops an instance of its own.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void codeThenLoginAndPasswordOpenHome() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById is called.
        AuthentifyByCodeActivity codeScreen = Robolectric.buildActivity(AuthentifyByCodeActivity.class).setup().get();
        ((CodeVerificationView) codeScreen.findViewById(R.id.codeVerification)).setText("acme");

        AuthentifyByLoginPasswordActivity credentials = open(AuthentifyByLoginPasswordActivity.class);
        type(credentials, R.id.edit_mail, "anna@acme.example");
        type(credentials, R.id.edit_password, "secret1");
        click(credentials, R.id.btn_enter);

        // The log-in counts as done once LandingActivity is the next activity started.
        nextStarted(LandingActivity.class);
    }

    @Test
    public void codeThenIdentityPageOpenHome() throws Exception {
        AuthentifyByCodeActivity codeScreen = Robolectric.buildActivity(AuthentifyByCodeActivity.class).setup().get();
        ((CodeVerificationView) codeScreen.findViewById(R.id.codeVerification)).setText("glbx");

        // The "glbx" code was set on the code screen just before this screen is opened.
        AuthentifyBySSOActivity sso = open(AuthentifyBySSOActivity.class);
        WebView web = sso.findViewById(R.id.web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        // The exact URL is asserted, and the form below is posted to this same URL.
        assertEquals("https://sso.globex.example/login", page);

        // The user signs in on the identity page; the page redirects back with a code.
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        // followRedirects(false) keeps the redirect response and its Location header; if redirects
        // were followed, the response would be the final page's and would carry no code.
        try (Response response = browser.newCall(new Request.Builder().url(page)
                .post(new FormBody.Builder().add("username", "dina").add("password", "secret4").build()).build()).execute()) {
            String redirect = response.header("Location");
            // A null Location here means the identity page answered without redirecting.
            assertNotNull(redirect);
            // Calling shouldOverrideUrlLoading on the screen's own WebViewClient hands it the
            // redirect URL along the same path a WebView navigation would take.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        }

        nextStarted(LandingActivity.class);
    }
}
