package app.feed3;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.likefavoriteview.IndicatorView;
import com.oblezo.likefavoriteview.LikesFavoritesView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.certificates.ProfileFragment;
import app.duel.SignedIn;
import app.favorites.FavoritesFragment;
import com.oblezo.delivery.screens.card.CardScreens;
import ru.oblezo.skillcup.R;
import server.StandInServer;
import testing.WorkManagers;

/**
 * The star of a post anna starred shows checked on the feed; tapping it unstars the post
 * on the server and again stars it; Profile's favourites lists what she starred.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFavoriteTest {

    private StandInServer server;
    private DaggerAppComponent app;
    private LandingActivity landing;
    private RecyclerView list;

    @Before
    public void openFeed() throws Exception {
        server = StandInServer.start();
        WorkManagers.online(ApplicationProvider.getApplicationContext());
        app = SignedIn.as("anna@acme.example", "secret1");
        landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        list = landing.findViewById(R.id.list_cards);
        CardScreens.until(() -> list.getAdapter().getItemCount() == 6);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theStarUnstarsAndStarsAPost() {
        // anna starred "Sales handbook" (p-longread) in the seed.
        CardScreens.until(() -> shows("Sales handbook", 1, true));

        star("Sales handbook").performClick();
        CardScreens.until(() -> shows("Sales handbook", 0, false));
        CardScreens.until(() -> !starred("p-longread"));

        star("Sales handbook").performClick();
        CardScreens.until(() -> shows("Sales handbook", 1, true));
        CardScreens.until(() -> starred("p-longread"));
    }

    @Test
    public void profileListsTheFavourites() {
        app.forwardingDataSource().openProfileTab();
        CardScreens.until(() -> current() instanceof ProfileFragment);
        landing.findViewById(R.id.favoriteClickableView).performClick();
        CardScreens.until(() -> current() instanceof FavoritesFragment);

        // the starred post and training (files have their own list on the disk tab)
        RecyclerView favorites = landing.findViewById(R.id.recycler_view_favorites);
        assertNotNull(favorites);
        CardScreens.until(() -> favorites.isShown() && laidOut(favorites, "Sales handbook") && laidOut(favorites, "Sales basics"));

        // unstarring the post there takes it off the list
        star(favorites, "Sales handbook").performClick();
        CardScreens.until(() -> !starred("p-longread") && !laidOut(favorites, "Sales handbook") && laidOut(favorites, "Sales basics"));
    }

    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private boolean starred(String postId) {
        return !server.store().where("favorites", f -> "u-anna".equals(f.get("user_id").getAsString())
                && postId.equals(f.get("entity_id").getAsString())).isEmpty();
    }

    private boolean shows(String label, int count, boolean checked) {
        IndicatorView star = star(label);
        return star != null && star.getCount() == count && star.isChecked() == checked;
    }

    /** The star of the feed row with this label. */
    private IndicatorView star(String label) {
        return star(list, label);
    }

    /** The star of the list's row with this label. */
    private static IndicatorView star(RecyclerView list, String label) {
        if (!laidOut(list, label)) return null;
        View row = CardScreens.withText(list, label);
        while (row.getParent() != list) row = (View) row.getParent();
        return ((LikesFavoritesView) row.findViewById(R.id.likesFavoritesView)).getFavoriteView();
    }

    /** Lays the list out tall, so that every item has its row, and looks for a row with this text. */
    private static boolean laidOut(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return CardScreens.withText(list, text) != null;
    }
}
