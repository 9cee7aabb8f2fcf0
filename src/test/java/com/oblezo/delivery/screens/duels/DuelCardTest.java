package com.oblezo.delivery.screens.duels;

import static app.login.Screens.nextStarted;
import static app.login.Screens.open;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.duel.SignedIn;
import app.duels2.DuelsFragment;
import ru.oblezo.skillcup.R;
import server.StandInServer;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.oblezo.delivery.screens.card.CardScreens;

/**
 * The duel card opens: Landing's duels list (DuelListEvent, DuelsFragment) lists the duels from the
 * server stand-in; a tap on a duel (DuelEvent on the app's event hub) starts DuelCardActivity, which
 * shows that duel, and its start button opens the duel itself. The duels list's Active
 * button lists the user's open game with its opponent, its date and the time left to its deadline,
 * and the statistics list the finished games with their opponents and dates.
 */
@RunWith(RobolectricTestRunner.class)
public class DuelCardTest {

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
    public void duelEventOpensTheDuelCard() {
        View row = firstDuelRow();
        row.findViewById(R.id.clickable_view).performClick();
        DuelCardActivity screen = open(DuelCardActivity.class);
        String label = ((TextView) screen.findViewById(R.id.text_view_label)).getText().toString();
        assertEquals(((TextView) row.findViewById(R.id.txt_label)).getText().toString(), label);
        assertFalse(label.isEmpty());

        screen.findViewById(R.id.btn_start).performClick();
        nextStarted(DuelActivity.class);
    }

    @Test
    public void turningTheScreenMidDuelNeitherStartsNorClosesItAgain() {
        firstDuelRow().findViewById(R.id.clickable_view).performClick();
        open(DuelCardActivity.class).findViewById(R.id.btn_start).performClick();
        ActivityController<DuelActivity> duel = Robolectric.buildActivity(DuelActivity.class, nextStarted(DuelActivity.class)).setup();
        until(() -> duel.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);

        duel.recreate();
        until(() -> duel.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        assertEquals(1, tracked("Start Duel"));
        assertEquals(0, tracked("Close Duel"));

        duel.get().finish();
        duel.pause().stop().destroy();
        assertEquals(1, tracked("Close Duel"));
    }

    /** How often the analytics stand-in logged the event. */
    private static int tracked(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Mixpanel")) if (item.msg.contains(" " + event + " {")) count++;
        return count;
    }

    @Test
    public void activeListsTheOpenGameWithItsDeadlineAndFinishedGamesTheirDates() {
        LandingActivity landing = openDuelsFromLanding();
        until(() -> landing.findViewById(R.id.ivDuelsActive) != null);
        landing.findViewById(R.id.ivDuelsActive).performClick();

        // g-incoming: Egor's game of 05.01.2026, open until 2099 (its expired_at read with its zone).
        RecyclerView[] active = new RecyclerView[1];
        until(() -> (active[0] = landing.findViewById(R.id.rv_active_duels)) != null && active[0].isShown()
                && active[0].getChildCount() == 1);
        View row = active[0].getChildAt(0);
        assertEquals("05.01.2026", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("Duel with Egor Sokolov: Safety duel", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(Long.parseLong(((TextView) row.findViewById(R.id.tvHours)).getText().toString()) > 24 * 365);
        assertTrue(row.findViewById(R.id.bAccept).isEnabled());

        landing.getSupportFragmentManager().popBackStackImmediate();
        until(() -> landing.findViewById(R.id.ivDuelsStats) != null);
        landing.findViewById(R.id.ivDuelsStats).performClick();
        List<String> dates = new ArrayList<>();
        until(() -> {
            dates.clear();
            texts(landing.getWindow().getDecorView(), R.id.tvDate, dates);
            return !dates.isEmpty();
        });
        for (String date : dates) assertTrue(date, date.matches("\\D+ \\d\\d\\.01\\.2026 \\d\\d:\\d\\d"));
        List<String> titles = new ArrayList<>();
        texts(landing.getWindow().getDecorView(), R.id.tvTitle, titles);
        assertTrue(titles.toString(), titles.contains("You won against Egor Sokolov") && titles.contains("Draw with Boris Petrov"));
    }

    /** Anna's Landing, which opens the duels screen on the hub's duels event (as the Profile tab's Duels row sends it). */
    private static LandingActivity openDuelsFromLanding() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        if (landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // Landing's event handler needs a fragment in its container (the feed tab, if not in main).
            landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        }
        app.forwardingDataSource().openDuelList();
        return landing;
    }

    /** The first row of the duels list that Anna's Landing opens. */
    private static View firstDuelRow() {
        LandingActivity landing = openDuelsFromLanding();
        RecyclerView[] list = new RecyclerView[1];
        until(() -> landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DuelsFragment
                && (list[0] = landing.findViewById(R.id.rvDuels)) != null && list[0].getChildCount() > 0);
        return list[0].getChildAt(0);
    }

    /** The texts of the shown views of the id under the view. */
    private static void texts(View view, int id, List<String> out) {
        if (!view.isShown()) return;
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    @Test
    public void shareADuelOpensTheShareSheetWithItsLink() {
        LandingActivity landing = openDuelsFromLanding();
        RecyclerView[] list = new RecyclerView[1];
        until(() -> landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DuelsFragment
                && (list[0] = landing.findViewById(R.id.rvDuels)) != null && CardScreens.withText(list[0], "Products duel") != null);
        View row = CardScreens.withText(list[0], "Products duel");
        while (row.getParent() != list[0]) row = (View) row.getParent();
        row.findViewById(R.id.shareIndicatorView).performClick();

        // GET /v3/share/duels/d-products gives the link, which goes to the share sheet.
        Application context = ApplicationProvider.getApplicationContext();
        Intent[] chooser = new Intent[1];
        until(() -> (chooser[0] = shadowOf(context).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://acme.academy.example/duel/d-products", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
