package com.oblezo.delivery.screens;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.likefavoriteview.LikesFavoritesView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The card landing: a link to a post of a test card opens the card's landing preview
 * (the hub's showCard), which reads its title, text, tags and counters apart, lists the card's file
 * under a header, and its begin button opens the card on the card screen.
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

        // Title, text, tags and counters read in that order down the screen, none over another,
        // and the like and favourite counters stand apart.
        LikesFavoritesView counters = landing.findViewById(R.id.likesFavoritesView);
        View[] order = {landing.findViewById(R.id.label), landing.findViewById(R.id.description),
                landing.findViewById(R.id.hashtags), counters};
        for (int i = 1; i < order.length; i++) {
            assertTrue("view " + i + " below view " + (i - 1), onScreen(order[i]).top >= onScreen(order[i - 1]).bottom);
        }
        assertTrue(onScreen(counters.getFavoriteView()).left > onScreen(counters.getLikesView()).right);
        assertFalse(Rect.intersects(onScreen(counters), onScreen(landing.findViewById(R.id.shareIndicatorView))));

        // The card's file: its header row names the files, and tapped open, the file's row shows
        // its name beside its icon, both inside the list.
        ViewGroup files = landing.findViewById(R.id.files);
        until(() -> files.getChildCount() == 1);
        TextView header = files.getChildAt(0).findViewById(R.id.label);
        assertEquals("Attached files", header.getText().toString());
        assertTrue(header.getWidth() > 0);
        files.getChildAt(0).performClick();
        until(() -> files.getChildCount() == 2);
        TextView name = files.getChildAt(1).findViewById(R.id.file_name);
        assertEquals("Price list.csv", name.getText().toString());
        assertTrue(name.getWidth() > 0 && name.getRight() <= files.getWidth());
        assertTrue(files.getChildAt(1).findViewById(R.id.ic_logo).getRight() <= name.getLeft());

        landing.findViewById(R.id.begin_btn).performClick();
        Intent card = started(app, CardActivity.class);
        assertEquals("c-test", ((BasicCard) card.getSerializableExtra("com.oblezo.basic_card")).getGuid());
        assertEquals(BaseActivity.NavigationDestination.DEEP_LINK, card.getSerializableExtra("com.oblezo.source_type"));
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The next activity the app starts of this class (each resumed screen follows the hub). */
    private static Intent started(Application app, Class<?> type) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
