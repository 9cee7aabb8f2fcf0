/*
 * Checks the offline path from the HTTP layer to the screen. Landing is set up first with its
 * banner invisible, and the shadowed ConnectivityManager is then told there is no active network.
 * A client carrying only the app's network-connection interceptor must fail the request. The
 * interceptor is given the app's ForwardingDataSource, and the already running Landing shows the
 * banner and a toast once the main looper has run.
 */
package com.oblezo.delivery.screens.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.app.SkillcupApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.di.NetworkModule;
import app.network.NoInternetException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import ru.oblezo.skillcup.R;

/** A request without a network fails with NoInternetException and Landing shows the banner. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    @Test
    public void offlineRequestShowsBannerAndToast() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        View banner = landing.findViewById(R.id.view_no_internet);
        assertEquals(View.INVISIBLE, banner.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state the interceptor must detect.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DaggerAppComponent component = (DaggerAppComponent) SkillcupApp.getAppInjector();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkModule().provideNetworkConnectionInterceptor(app, component.forwardingDataSource()))
                .build();
        // execute must throw NoInternetException itself, not an I/O error from the unreachable
        // host.
        assertThrows(NoInternetException.class, () ->
                client.newCall(new Request.Builder().url("http://api-acme.learning.example/v3/feed").build()).execute());

        // Real time passes first; then due looper tasks run, and the second idle advances the
        // looper clock one more second before the banner is checked.
        Thread.sleep(2300);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
