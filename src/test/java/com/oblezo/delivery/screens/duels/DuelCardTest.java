package com.oblezo.delivery.screens.duels;

import static app.login.Screens.nextStarted;
import static app.login.Screens.open;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.duel.SignedIn;
import app.duels2.DuelsFragment;
import com.oblezo.delivery.screens.card.CardScreens;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The duel card opens: Landing's duels list (NextEvent, DuelsFragment) lists the duels from the
 * server stand-in; a tap on a duel (DuelEvent on the app's event hub) starts DuelCardActivity, which
 * shows that duel, and its start button opens the duel itself.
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
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        if (landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // Landing's event handler needs a fragment in its container (the feed tab, if not in main).
            landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        }

        app.forwardingDataSource().requestNextTask();
        RecyclerView[] list = new RecyclerView[1];
        until(() -> landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DuelsFragment
                && (list[0] = landing.findViewById(R.id.rvDuels)) != null && list[0].getChildCount() > 0);
        View row = list[0].getChildAt(0);
        row.findViewById(R.id.clickable_view).performClick();
        DuelCardActivity screen = open(DuelCardActivity.class);
        String label = ((TextView) screen.findViewById(R.id.text_view_label)).getText().toString();
        assertEquals(((TextView) row.findViewById(R.id.txt_label)).getText().toString(), label);
        assertFalse(label.isEmpty());

        screen.findViewById(R.id.btn_start).performClick();
        nextStarted(DuelActivity.class);
    }

    @Test
    public void shareADuelOpensTheShareSheetWithItsLink() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        if (landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        }

        app.forwardingDataSource().requestNextTask();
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
