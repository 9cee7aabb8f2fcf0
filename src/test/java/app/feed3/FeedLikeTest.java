package app.feed3;

import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import static org.junit.Assert.assertEquals;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.duel.SignedIn;
import com.oblezo.delivery.screens.card.CardScreens;
import ru.oblezo.skillcup.R;
import server.StandInServer;
import testing.WorkManagers;

/**
 * On a feed post: tapping the like shows the new count at once, the like reaches the
 * server (through the sync of pending likes), and a second tap unlikes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedLikeTest {

    private StandInServer server;
    private LandingActivity landing;
    private RecyclerView list;

    @Before
    public void openFeed() throws Exception {
        server = StandInServer.start();
        WorkManagers.online(ApplicationProvider.getApplicationContext());
        SignedIn.as("anna@acme.example", "secret1");
        landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        list = landing.findViewById(R.id.list_cards);
        // Waiting for all six items makes sure the feed has loaded before any test looks for a
        // row.
        CardScreens.until(() -> list.getAdapter().getItemCount() == 6);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void likeAndUnlikeAPost() {
        // "Sales handbook" (p-longread) has no likes in the seed.
        CardScreens.until(() -> shows("Sales handbook", 0, false));

        // Each tap is followed by two waits: first the local indicator, then the matching like row
        // in the server's store.
        likes("Sales handbook").performClick();
        CardScreens.until(() -> shows("Sales handbook", 1, true));
        CardScreens.until(() -> liked("p-longread"));

        likes("Sales handbook").performClick();
        CardScreens.until(() -> shows("Sales handbook", 0, false));
        CardScreens.until(() -> !liked("p-longread"));
    }

    @Test
    public void aLikeUpdatesThePostsRowInPlace() {
        CardScreens.until(() -> shows("Sales handbook", 0, false));
        // The watcher starts after the initial state is shown, so it counts only the notifications
        // the like causes: index 0 for changed rows, index 1 for removed rows.
        int[] changedAndRemoved = CardScreens.watch(list.getAdapter());

        likes("Sales handbook").performClick();
        // The reloaded list holds the post with its new like count under the same guid.
        CardScreens.until(() -> changedAndRemoved[0] + changedAndRemoved[1] > 0);
        assertEquals("rows removed", 0, changedAndRemoved[1]);
        assertEquals("rows changed", 1, changedAndRemoved[0]);
    }

    @Test
    public void aLikeInThePinnedListUpdatesThePinnedRowInPlace() {
        RecyclerView pinned = landing.findViewById(R.id.pinned_cards);
        CardScreens.until(() -> CardScreens.withText(pinned, "Our new office") != null);
        // Only the first adapter inside the pinned list's ConcatAdapter is watched, while the like
        // is tapped in the list with id cards, so the change has to reach this adapter from that
        // other list.
        int[] changedAndRemoved = CardScreens.watch(((ConcatAdapter) pinned.getAdapter()).getAdapters().get(0));

        // The pinned section's show-all opens the pinned list, where the pinned post is liked.
        landing.findViewById(R.id.pinned_view).performClick();
        CardScreens.until(() -> landing.findViewById(R.id.cards) != null
                && likes(landing.findViewById(R.id.cards), "Our new office") != null);
        likes(landing.findViewById(R.id.cards), "Our new office").performClick();
        CardScreens.until(() -> changedAndRemoved[0] + changedAndRemoved[1] > 0);
        assertEquals("rows removed", 0, changedAndRemoved[1]);
        assertEquals("rows changed", 1, changedAndRemoved[0]);
    }

    private boolean shows(String label, int count, boolean checked) {
        IndicatorView likes = likes(label);
        // A null counter means the row is not bound yet, so the polling loops keep trying instead
        // of failing.
        return likes != null && likes.getCount() == count && likes.isChecked() == checked;
    }

    private boolean liked(String postId) {
        // True while the server holds any like by u-anna for the post; no match means it is not
        // liked.
        return !server.store().where("likes", l -> "u-anna".equals(l.get("user_id").getAsString())
                && postId.equals(l.get("entity_id").getAsString())).isEmpty();
    }

    /** The like counter of the feed row with this label, laid out tall so that every post has its row. */
    private IndicatorView likes(String label) {
        return likes(list, label);
    }

    private static IndicatorView likes(RecyclerView list, String label) {
        // An exact 1000 by 20000 measure and layout gives the RecyclerView room to bind a row for
        // every item, so the post is found wherever it sits; this is redone on each call because
        // the data may have changed since the last layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        View row = CardScreens.withText(list, label);
        if (row == null) return null;
        while (row.getParent() != list) row = (View) row.getParent();
        return ((LikesFavoritesView) row.findViewById(R.id.likesFavoritesView)).getLikesView();
    }
}
