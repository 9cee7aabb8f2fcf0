package app.feed3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.likefavoriteview.IndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.duel.SignedIn;
import com.oblezo.delivery.screens.card.CardScreens;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * On a feed post: the share button opens the share sheet with the link the server made.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedShareTest {

    private StandInServer server;
    private RecyclerView list;

    @Before
    public void openFeed() throws Exception {
        server = StandInServer.start();
        SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        list = landing.findViewById(R.id.list_cards);
        CardScreens.until(() -> list.getAdapter().getItemCount() == 6);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void shareOpensTheShareSheetWithTheServersLink() {
        // Laid out tall, so that every post has its row; the longread post "Sales handbook" is shared.
        CardScreens.until(() -> {
            // Measuring and laying out inside the poll means each retry binds rows for the current
            // data, so the row shows up once the post has loaded.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 20000);
            return CardScreens.withText(list, "Sales handbook") != null;
        });
        View row = CardScreens.withText(list, "Sales handbook");
        while (row.getParent() != list) row = (View) row.getParent();
        IndicatorView share = row.findViewById(R.id.shareIndicatorView);
        share.performClick();

        Application context = ApplicationProvider.getApplicationContext();
        Intent[] chooser = new Intent[1];
        // Each poll takes the next queued started intent and discards any that is not a chooser,
        // such as the permission request Landing starts first. The assignment keeps the matching
        // intent for the checks below.
        CardScreens.until(() -> (chooser[0] = shadowOf(context).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction())); // after Landing's permission request
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT is
        // the shared link.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals("https://acme.academy.example/post/p-longread", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
