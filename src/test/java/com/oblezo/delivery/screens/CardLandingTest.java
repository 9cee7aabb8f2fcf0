package com.oblezo.delivery.screens;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.common.android.BaseActivity;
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
 * Job 20, the card landing: a link to a post of a test card opens the card's landing preview
 * (the hub's showCard), and its begin button opens the card on the card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CardLandingTest {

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
    public void aPostLinkOpensTheLandingWhoseBeginButtonOpensTheCard() {
        CardScreens.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the log-in opened
        }
        Robolectric.buildActivity(DeepLinkResolverActivity.class, new Intent(app, DeepLinkResolverActivity.class)
                .putExtra("url", "https://acme.academy.example/post/p-test")).setup();

        Intent landingIntent = started(app, CardLandingActivity.class);
        assertEquals("c-test", ((BasicCard) landingIntent.getSerializableExtra("com.oblezo.card_key")).getGuid());
        CardLandingActivity landing = Robolectric.buildActivity(CardLandingActivity.class, landingIntent).setup().get();

        landing.findViewById(R.id.begin_btn).performClick();
        Intent card = started(app, CardActivity.class);
        assertEquals("c-test", ((BasicCard) card.getSerializableExtra("com.oblezo.basic_card")).getGuid());
        assertEquals(BaseActivity.NavigationDestination.DEEP_LINK, card.getSerializableExtra("com.oblezo.source_type"));
    }

    /** The next activity the app starts of this class (each resumed screen follows the hub). */
    private static Intent started(Application app, Class<?> type) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
