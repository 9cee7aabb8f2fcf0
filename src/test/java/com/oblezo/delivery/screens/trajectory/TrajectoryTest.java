package com.oblezo.delivery.screens.trajectory;

import static app.login.Screens.open;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.duel.SignedIn;
import app.injectors.TrajectoriesFragment;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * Job 19: from the home screen's Trajectories tab the user opens a trajectory and sees its stages
 * and lessons, as the server stand-in holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class TrajectoryTest {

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
    public void trajectoriesTabOpensATrajectoryWithItsStagesAndLessons() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();

        app.forwardingDataSource().requestFinish();
        until(() -> current(landing) instanceof TrajectoriesFragment);
        until(() -> texts(landing.findViewById(R.id.trajectories_list), R.id.title).contains("Safety basics"));
        // anna's trajectories in progress under their header, then the completed one
        assertEquals(List.of("In progress", "Newcomer path", "Sales manager path", "Safety basics"),
                texts(landing.findViewById(R.id.trajectories_list), R.id.title));
        row(landing.findViewById(R.id.trajectories_list), "Newcomer path").performClick();

        TrajectoryActivity trajectory = open(TrajectoryActivity.class);
        until(() -> texts(trajectory.findViewById(R.id.items_list), R.id.title).size() == 4);
        // the stages, the first one open on its lessons
        assertEquals(List.of("First day", "The office", "Onboarding training", "First week"),
                texts(trajectory.findViewById(R.id.items_list), R.id.title));
    }

    /** The row of the list that holds the text. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), R.id.title).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The texts of the views with the given id under the view, in layout order. */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view == null) return out;
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    private static Fragment current(LandingActivity landing) {
        shadowOf(Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
