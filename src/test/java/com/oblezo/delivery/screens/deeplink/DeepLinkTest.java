package com.oblezo.delivery.screens.deeplink;

import static app.login.Screens.nextStarted;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.screens.trajectory.TrajectoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.duel.SignedIn;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * A link opened in the app goes through DeepLinkResolverActivity: the server resolves a
 * trajectory link and the trajectory screen opens; an unpublished post shows its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        // Each test gets a freshly started server, and stopServer stops it after the test.
        server = StandInServer.start();
        SignedIn.as("anna@acme.example", "secret1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void trajectoryLinkOpensTheTrajectory() {
        DeepLinkResolverActivity resolver = resolve("https://acme.academy.example/trajectory/tr-newcomer");

        Intent opened = nextStarted(TrajectoryActivity.class);
        // The expected id is the link's last path segment, "tr-newcomer".
        assertEquals("tr-newcomer", opened.getStringExtra("com.oblezo.trajectory_id"));
        // The resolver may finish only after starting the next screen, so this waits instead of
        // asserting at once.
        until(resolver::isFinishing);
    }

    @Test
    public void unpublishedPostShowsItsDialog() {
        DeepLinkResolverActivity resolver = resolve("https://acme.academy.example/post/p-draft");

        // The fragment can be added before its dialog exists, so both must be non-null before the
        // title is read.
        until(() -> dialog(resolver) != null && dialog(resolver).getDialog() != null);
        TextView title = dialog(resolver).getDialog().findViewById(R.id.alert_title);
        assertEquals(resolver.getString(R.string.alert_deeplink_unpublish_post_link), title.getText().toString());
    }

    private static DeepLinkResolverActivity resolve(String link) {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, DeepLinkResolverActivity.class)
                .putExtra("url", link);
        // setup() drives the activity from creation through resume before it is returned.
        return Robolectric.buildActivity(DeepLinkResolverActivity.class, intent).setup().get();
    }

    private static DeepLinkErrorDialog dialog(DeepLinkResolverActivity resolver) {
        // Only the resolver's top-level fragments are searched; the first dialog found is
        // returned, or null if there is none.
        for (Fragment f : resolver.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeepLinkErrorDialog) return (DeepLinkErrorDialog) f;
        }
        return null;
    }
}
