package app.certificates;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.duel.SignedIn;
import app.notifications.NotificationsFragment;
import app.tasks.TasksFragment;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * From the home screen: the Profile tab shows the signed-in user, the task
 * counters the server counts and the unseen-notifications badge; a counter opens the tasks of its
 * status; the bell opens the notifications, and opening an unseen one marks it seen on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    private StandInServer server;
    private DaggerAppComponent app;
    private LandingActivity landing;

    @Before
    public void openProfileTab() throws Exception {
        server = StandInServer.start();
        app = SignedIn.as("anna@acme.example", "secret1");
        landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        if (current() == null) {
            // While the feed tab is not in the build, Landing needs a screen in its container to
            // take navigation events.
            landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        }
        // The Profile tab's item (a tap within a second of the start's feed selection is dropped).
        app.forwardingDataSource().openProfileTab();
        until(() -> current() instanceof ProfileFragment);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void profileTabShowsTheUserTheirTaskCountersAndTheUnseenBadge() {
        until(() -> "Anna Ivanova".equals(text(R.id.text_view_user_name)));
        // anna's three tasks: the quiz is due in 2099, the safety training's due date has passed,
        // the office photo card is completed by her reports.
        until(() -> "1".equals(count(R.id.in_progress_task_view)));
        assertEquals("1", count(R.id.expired_task_view));
        assertEquals("1", count(R.id.completed_task_view));
        // Two of her notifications are unseen: the bell's badge and the Profile tab's.
        until(() -> landing.findViewById(R.id.notifications_badge).getVisibility() == View.VISIBLE);
        until(() -> ((BottomNavigationView) landing.findViewById(R.id.nav_bottom))
                .getBadge(R.id.select_profile).isVisible());
    }

    @Test
    public void aTaskCounterOpensTheTasksOfItsStatus() {
        until(() -> "1".equals(count(R.id.in_progress_task_view)));
        landing.findViewById(R.id.in_progress_task_view).performClick();

        until(() -> current() instanceof TasksFragment);
        assertEquals(TasksFragment.TaskType2.IN_PROGRESS,
                current().requireArguments().getSerializable("com.oblezo.key_task_type"));
        RecyclerView tasks = landing.findViewById(R.id.recycler_view);
        until(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theBellOpensTheNotificationsAndAnOpenedOneIsSeen() {
        landing.findViewById(R.id.notifications).performClick();

        until(() -> current() instanceof NotificationsFragment);
        RecyclerView list = landing.findViewById(R.id.recycler_view_notifications);
        until(() -> list.getChildCount() == 3);
        assertTrue(list.isShown());
        // Landing's toolbar, which the Profile tab hides, is back with the list's title and menu.
        Toolbar bar = landing.findViewById(R.id.toolbar);
        until(bar::isShown);
        assertEquals(landing.getString(R.string.notification_title), bar.getTitle().toString());
        assertEquals("New task", ((TextView) list.getChildAt(0).findViewById(R.id.text_view_title)).getText().toString());

        list.getChildAt(0).performClick();
        until(() -> server.store().find("notifications", "n-1").get("is_seen").getAsBoolean());
        assertTrue(!server.store().find("notifications", "n-2").get("is_seen").getAsBoolean());
    }

    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) landing.findViewById(id)).getText().toString();
    }

    private String count(int counterId) {
        return ((TextView) landing.findViewById(counterId).findViewById(R.id.text_count)).getText().toString();
    }
}
