package certificates;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.duel.SignedIn;
import ru.oblezo.skillcup.R;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 49: from the home screen the user opens the certificates (the event the Profile tab sends),
 * sees the trajectories with certificates from the server and opens one certificate's image.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void certificatesListOpensOneCertificatesImage() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The home screen's first tab (the feed) is not in the build yet; Landing needs a screen
        // in its container to take navigation events.
        landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();

        app.forwardingDataSource().requestRestart();
        until(() -> current(landing) instanceof CertificatesFragment);
        RecyclerView list = landing.findViewById(R.id.certificates);
        until(() -> list.getChildCount() == 1);
        View trajectory = list.getChildAt(0);
        assertEquals("Safety basics", ((TextView) trajectory.findViewById(R.id.title)).getText().toString());

        trajectory.performClick();
        RecyclerView certificates = trajectory.findViewById(R.id.certificates);
        until(() -> certificates.getVisibility() == View.VISIBLE && certificates.getChildCount() == 2);
        certificates.getChildAt(0).performClick();

        until(() -> current(landing) instanceof CertificateFragment);
        String image = current(landing).requireArguments().getString("com.oblezo.certificate");
        assertTrue(image, image.startsWith("https://storage.learning.example/images/cert-safety-basics/"));
    }

    private static Fragment current(LandingActivity landing) {
        shadowOf(Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
