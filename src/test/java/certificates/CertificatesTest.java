package certificates;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.certificate2.CertificateRepository;
import app.certificates.ProfileFragment;
import app.duel.SignedIn;
import io.reactivex.schedulers.Schedulers;
import ru.oblezo.skillcup.R;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * From the home screen the user opens the certificates (the event the Profile tab sends),
 * sees the trajectories with certificates from the server, each certificate with the day it was
 * given, and opens one certificate's image.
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
    public void certificatesListOpensOneCertificatesImage() throws Exception {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The home screen's first tab (the feed) is not in the build yet; Landing needs a screen
        // in its container to take navigation events.
        landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();

        app.forwardingDataSource().openCertificates();
        until(() -> current(landing) instanceof CertificatesFragment);
        RecyclerView list = landing.findViewById(R.id.certificates);
        until(() -> list.getChildCount() == 1);
        View trajectory = list.getChildAt(0);
        assertEquals("Safety basics", ((TextView) trajectory.findViewById(R.id.title)).getText().toString());

        trajectory.performClick();
        RecyclerView certificates = trajectory.findViewById(R.id.certificates);
        until(() -> certificates.getVisibility() == View.VISIBLE && certificates.getChildCount() == 2);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 2; i++) days.add(((TextView) certificates.getChildAt(i).findViewById(R.id.completed_date)).getText().toString());
        assertTrue(days.toString(), days.containsAll(List.of(day("2025-12-10 15:00:00"), day("2025-12-09 15:00:00"))));
        certificates.getChildAt(0).performClick();

        until(() -> current(landing) instanceof CertificateFragment);
        String image = current(landing).requireArguments().getString("com.oblezo.certificate");
        assertTrue(image, image.startsWith("https://storage.learning.example/images/cert-safety-basics/"));
        // the image spans the screen (a wrap_content drawee is 1 px)
        View shown = current(landing).requireView().findViewById(R.id.image);
        until(() -> shown.isShown() && shown.getHeight() > 0 && shown.getWidth() == ((View) shown.getParent()).getWidth());
    }

    /** The first open after sign-in, from the Profile tab's Certificates row, lists them. */
    @Test
    public void theFirstOpenFromTheProfileTabListsTheCertificates() throws Exception {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        if (current(landing) == null) {
            landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        }
        app.forwardingDataSource().openProfileTab();
        until(() -> current(landing) instanceof ProfileFragment);
        until(() -> "2".equals(((TextView) landing.findViewById(R.id.text_view_certificates_count)).getText().toString()));
        landing.findViewById(R.id.certificates_clickable_view).performClick();

        // A slow device: the main thread takes its turns 300 ms apart while the screen comes up,
        // so the fetched page is stored while the list's first (empty) read is still under way.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
        }
        until(() -> current(landing) instanceof CertificatesFragment);
        until(() -> titles(landing).equals(List.of("Safety basics")) && landing.findViewById(R.id.certificates).isShown());
    }

    /**
     * The sort choice: by date the newest trajectory comes first; choosing "by name" fetches the
     * list in that order and keeps the choice in the screen's saved state, so a screen restored
     * after the process is gone lists by name.
     */
    @Test
    public void sortOrderReordersTheListAndIsKeptInTheSavedState() {
        JsonObject certificate = new JsonObject();
        certificate.addProperty("id", "cert-3");
        certificate.addProperty("user_id", "u-anna");
        certificate.addProperty("trajectory_id", "tr-manager");
        certificate.addProperty("created_at", "2026-01-20 12:00:00");
        server.store().insert("certificates", certificate);
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity landing = controller.get();
        landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        app.forwardingDataSource().openCertificates();
        until(() -> current(landing) instanceof CertificatesFragment);
        until(() -> titles(landing).size() == 2);
        assertEquals(List.of("Sales manager path", "Safety basics"), titles(landing));

        RecyclerView sortOrders = landing.findViewById(R.id.certificates_sort_orders);
        until(() -> sortOrders.getChildCount() == 2);
        sortOrders.getChildAt(1).performClick();
        // The list by name is fetched and stored for that order.
        until(() -> app.skillcupDatabase().certificateDao().getRemoteKeys(CertificateRepository.SortOrder.BY_NAME)
                .subscribeOn(Schedulers.io()).blockingGet() != null);

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved).pause().stop().destroy();
        LandingActivity restored = Robolectric.buildActivity(LandingActivity.class).setup(saved).get();
        until(() -> current(restored) instanceof CertificatesFragment);
        until(() -> titles(restored).equals(List.of("Safety basics", "Sales manager path")));
        assertTrue(((CheckedTextView) ((RecyclerView) restored.findViewById(R.id.certificates_sort_orders)).getChildAt(1)).isChecked());
    }

    /** The trajectory names the certificates list shows, top to bottom (empty until it has two). */
    private static List<String> titles(LandingActivity landing) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = landing.findViewById(R.id.certificates);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** The day (dd.MM.yyyy, in the device's zone) of a seed date in UTC. */
    private static String day(String utc) throws Exception {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(in.parse(utc));
    }

    private static Fragment current(LandingActivity landing) {
        shadowOf(Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
