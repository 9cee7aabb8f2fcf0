package app.privabex;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * A photomark card is played in landscape (portrait shows the turn-the-device prompt):
 * once the photo is shown its marks are placed, hidden; a tap on a marked spot finds it and shows
 * its mark, and when every spot is found the completed report reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PhotomarkCardTest {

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
    public void tappingEveryMarkedSpotFindsItAndReportsTheCardCompleted() {
        DaggerAppComponent app = CardScreens.signIn();
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-photomark"));
        PrivabexFragment photomark = CardScreens.shown(activity, PrivabexFragment.class);
        assertNotNull(photomark);
        until(() -> !CardScreens.reports(server, "skillcup.privabex.opened", "c-photomark").isEmpty());

        // Fresco fetches the photo but gives no decoded image on the JVM, so the test passes its
        // size on as the screen's image listener does once the photo is shown (the seed's 1600x1200)
        new ViewModelProvider(photomark.requireParentFragment()).get(PrivabexViewModel.class).setImageSize(1600, 1200);
        ViewGroup points = photomark.requireView().findViewById(R.id.layout_points);
        until(() -> points.getChildCount() == 3);

        View image = photomark.requireView().findViewById(R.id.drawee_image);
        for (int i = 0; i < 3; i++) {
            ImageView mark = (ImageView) points.getChildAt(i);
            assertEquals(View.GONE, mark.getVisibility());
            FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) mark.getLayoutParams();
            long now = SystemClock.uptimeMillis();
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    at.leftMargin + mark.getDrawable().getIntrinsicWidth() / 2f,
                    at.topMargin + mark.getDrawable().getIntrinsicHeight() / 2f, 0));
            until(() -> mark.getVisibility() == View.VISIBLE);
        }
        until(() -> !CardScreens.reports(server, "skillcup.privabex.completed", "c-photomark").isEmpty());
        until(() -> photomark.requireView().findViewById(R.id.button_finish).isShown());
    }
}
