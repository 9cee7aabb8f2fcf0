/*
 * Signs in through CardScreens, opens the longread card c-longread on the card screen, and waits
 * for its HTML text to show and for an opened report to reach the server. It then flings the block
 * list to its end and waits for a completed report. findList finds the block list by walking the
 * fragment's view tree depth first and returning the first RecyclerView it meets.
 */
package app.longread;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import server.StandInServer;

/**
 * A longread shows its blocks (HTML text, image, files) and, read to the end, is reported
 * opened and then completed.
 */
@RunWith(RobolectricTestRunner.class)
public class LongreadTest {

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
    public void aLongreadShowsItsBlocksAndIsReportedCompletedWhenReadToTheEnd() {
        DaggerAppComponent app = CardScreens.signIn();
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-longread"));
        LongreadFragment longread = CardScreens.shown(activity, LongreadFragment.class);
        assertNotNull(longread);
        until(() -> CardScreens.withText(longread.requireView(), "Our sales process has five steps.") != null);
        until(() -> !CardScreens.reports(server, "skillcup.longread.opened", "c-longread").isEmpty());

        // The fling at 20000 px/s downward is meant to carry the list past its last block.
        RecyclerView blocks = findList(longread.requireView());
        blocks.fling(0, 20000);
        // Idling the main looper for 2 s lets the fling's scroll run on, so the end of the list is
        // reached before the test waits for the completed report.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        until(() -> !CardScreens.reports(server, "skillcup.longread.completed", "c-longread").isEmpty());
    }

    /**
     * Returns the first RecyclerView in depth-first order, the root itself included, or null when
     * the tree holds none.
     */
    private static RecyclerView findList(android.view.View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
