package com.oblezo.delivery.screens.duels;

import static app.login.Screens.nextStarted;
import static app.login.Screens.open;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.domain.entity.cards.DuelCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.duel.PlayDuelTest;
import app.duel.SignedIn;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The duel card opens: a duel card played from a list (DuelEvent on the app's event hub) makes the
 * open screen start DuelCardActivity, which shows the duel fetched from the server stand-in, and
 * its start button opens the duel itself.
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
        DuelCard card = PlayDuelTest.duelCard(app, "d-products");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        if (landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            // Landing's event handler needs a fragment in its container (the feed tab, if not in main).
            landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        }

        app.forwardingDataSource().playDuelCard(card, BaseActivity.NavigationDestination.DUEL);
        DuelCardActivity screen = open(DuelCardActivity.class);
        assertEquals(card.getLabel(), ((TextView) screen.findViewById(R.id.text_view_label)).getText().toString());

        screen.findViewById(R.id.btn_start).performClick();
        nextStarted(DuelActivity.class);
    }
}
