package app.card2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.domain.entity.cards.BasicCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * A card of a type this app does not know is shown as unsupported (it says so), and its
 * update button offers the other app in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class UnsupportedCardTest {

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
    public void anUnknownCardOffersTheOtherAppInTheStore() {
        DaggerAppComponent app = CardScreens.signIn();
        BasicCard card = CardScreens.card(app, "c-game");
        assertEquals(BasicCard.Type.UNSUPPORTED, card.getType());
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), card);
        UnsupportedCardFragment unsupported = CardScreens.shown(activity, UnsupportedCardFragment.class);
        assertNotNull(unsupported);

        TextView update = unsupported.requireView().findViewById(R.id.btn_update);
        assertEquals("Update", update.getText().toString());
        assertNotNull(CardScreens.withText(unsupported.requireView(), "This card is not supported"));

        update.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkResolverActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("market://details?id=com.example.cardsapp", store.getStringExtra("url"));

        // The resolver hands the store link over as a plain link, and the hub's MarketEvent ends in
        // the store's VIEW intent.
        DeepLinkResolverActivity resolver = Robolectric.buildActivity(DeepLinkResolverActivity.class, store).setup().get();
        Intent market = nextStarted(Intent.ACTION_VIEW);
        assertEquals("market://details?id=com.example.cardsapp", market.getDataString());
        until(resolver::isFinishing);
    }

    /** Waits for the app to start an activity by an intent of this action. */
    private static Intent nextStarted(String action) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && action.equals(next[0].getAction()));
        return next[0];
    }
}
