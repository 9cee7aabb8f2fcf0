package app.feed3;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.domain.entity.cards.BasicCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.duel.SignedIn;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * Landing opens on the feed tab, which shows the posts of GET /v3/feed, newest first,
 * with the pinned post above them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTabTest {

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
    public void landingShowsTheFeed() {
        SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        RecyclerView list = landing.findViewById(R.id.list_cards);

        // the six published posts that are not pinned, newest first (the list lays out the first two)
        // with the pinned post shown above them (loaded on its own), not in the list
        until(() -> list.getAdapter().getItemCount() == 6 && texts(list, R.id.txt_label).size() >= 2
                && texts(landing.findViewById(R.id.pinned_cards), 0).contains("Our new office"));
        assertEquals(Arrays.asList("Welcome to Acme", "Sales handbook"), texts(list, R.id.txt_label).subList(0, 2));
        assertFalse(texts(list, R.id.txt_label).contains("Our new office"));
        // the handbook's file is attached to its post (its list shows its header), the video has none
        RecyclerView handbookFiles = list.getChildAt(1).findViewById(R.id.files);
        until(() -> handbookFiles.isShown() && handbookFiles.getChildCount() == 1);
        assertFalse(list.getChildAt(0).findViewById(R.id.files).isShown());
    }

    @Test
    public void pinnedShowAllListsThePinnedPosts() {
        SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        until(() -> texts(landing.findViewById(R.id.pinned_cards), 0).contains("Our new office"));

        // The pinned section's show-all opens the pinned list, which lays out its posts.
        landing.findViewById(R.id.pinned_view).performClick();
        until(() -> landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedFragment2
                && texts(landing.findViewById(R.id.cards), R.id.txt_label).contains("Our new office"));
    }

    /** A tap on a post's row, away from its likes, tags and text, opens the post on the card screen. */
    @Test
    public void aTapOnAPostsRowOpensItsCard() {
        SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        RecyclerView list = landing.findViewById(R.id.list_cards);
        until(() -> texts(list, R.id.txt_label).contains("Welcome to Acme"));

        // the first row's top right corner, as a finger touches it
        View row = list.getChildAt(0);
        float x = row.getWidth() - 20, y = 20;
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // (Landing's start may ask for the notification permission first)
        Intent[] opened = new Intent[1];
        until(() -> {
            Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && CardActivity.class.getName().equals(next.getComponent().getClassName())) opened[0] = next;
            return opened[0] != null;
        });
        BasicCard card = (BasicCard) opened[0].getSerializableExtra("com.oblezo.basic_card");
        assertEquals("Welcome to Acme", card.getLabel());
    }

    /** The texts of the views with the given id (any TextView for 0) under the view, in layout order. */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view == null) return out;
        if ((id == 0 || view.getId() == id) && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }
}
