package app.feed3;

import static app.login.Screens.until;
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
import com.oblezo.likefavoriteview.LikesFavoritesView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.duel.SignedIn;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * Job 39 on a feed post: the share button opens the share sheet with the link the server made.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedShareTest {

    private StandInServer server;
    private View firstCard;

    @Before
    public void openFeed() throws Exception {
        server = StandInServer.start();
        SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        RecyclerView list = landing.findViewById(R.id.list_cards);
        until(() -> list.getAdapter().getItemCount() == 6 && first(list, LikesFavoritesView.class) != null);
        firstCard = list; // its first card with likes and star: "Sales handbook", post p-longread
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void shareOpensTheShareSheetWithTheServersLink() {
        first(firstCard, LikesFavoritesView.class); // laid out
        IndicatorView share = null;
        for (int i = 0; share == null && i < ((RecyclerView) firstCard).getChildCount(); i++) {
            share = ((RecyclerView) firstCard).getChildAt(i).findViewById(R.id.shareIndicatorView);
        }
        share.performClick();

        Application context = ApplicationProvider.getApplicationContext();
        Intent[] chooser = new Intent[1];
        until(() -> (chooser[0] = shadowOf(context).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction())); // after Landing's permission request
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals("https://acme.academy.example/post/p-longread", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The first view of the class under the view, depth first. */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

}
