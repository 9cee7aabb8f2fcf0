package app.test;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * A test card shows its questions one by one; an answer is picked, checked and the next
 * question follows; after the last one the result is shown and the completed test is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TestCardTest {

    /**
     * A new server for each test; reports reads the events the app sent to it during that test.
     */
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
    public void aTestIsAnsweredQuestionByQuestionAndReportedCompleted() {
        // The signed-in component is needed again to look the card up by its id.
        DaggerAppComponent app = CardScreens.signIn();
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-test"));
        TestFragment test = CardScreens.shown(activity, TestFragment.class);
        assertNotNull(test);
        // Waits until the server holds at least one opened report for card c-test before any
        // answer is given.
        until(() -> !CardScreens.reports(server, "skillcup.test.opened", "c-test").isEmpty());

        // The first check must show the hint "Right"; the second passes null, so Next is tapped
        // again as soon as it re-enables.
        answer(test, "Which plan includes support 24/7?", "Pro", "Right");
        answer(test, "How many days is the free trial?", "14", null);

        // The result sits in the test fragment's own frame_result container, so it is looked up
        // through the child fragment manager, not the activity's.
        until(() -> test.getChildFragmentManager().findFragmentById(R.id.frame_result) instanceof TestResultFragment);
        Fragment result = test.getChildFragmentManager().findFragmentById(R.id.frame_result);
        // The result view must exist, show "2 of 2" and have a non-zero height before the cover
        // check runs against it.
        until(() -> result.getView() != null && CardScreens.withText(result.requireView(), "2 of 2") != null
                && result.requireView().getHeight() > 0);
        // the result shows alone: the question bar's Next lies under it
        assertTrue(CardScreens.covered(test.requireView().findViewById(R.id.bottomButtonNext)));
        until(() -> !CardScreens.reports(server, "skillcup.test.completed", "c-test").isEmpty());
    }

    @Test
    public void pickingAnAnswerUpdatesItsRowInPlace() {
        DaggerAppComponent app = CardScreens.signIn();
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-test"));
        TestFragment test = CardScreens.shown(activity, TestFragment.class);
        until(() -> CardScreens.withText(test.requireView(), "Which plan includes support 24/7?") != null);
        RecyclerView list = test.requireView().findViewById(R.id.list_answers);
        // watch fills this two-slot array as the adapter notifies: per the variable name and the
        // assertion message, slot 0 counts changes and slot 1 counts removals.
        int[] changedAndRemoved = CardScreens.watch(list.getAdapter());

        CardScreens.row(list, "Pro").performClick();
        // Any notification ends the wait; a zero in the removal slot means the tapped row was
        // updated and not dropped and rebuilt.
        until(() -> changedAndRemoved[0] + changedAndRemoved[1] > 0);
        assertEquals("rows removed", 0, changedAndRemoved[1]);
    }

    /**
     * Waits for the question, taps the answer, "answer" (the check shows the answer's hint) and
     * "next". The answers come shuffled.
     */
    public static void answer(TestFragment test, String question, String answer, String hint) {
        // Rows are found by their text, not their position, because the answers come shuffled.
        until(() -> CardScreens.withText(test.requireView(), question) != null);
        RecyclerView list = test.requireView().findViewById(R.id.list_answers);
        CardScreens.row(list, answer).performClick();
        View next = test.requireView().findViewById(R.id.bottomButtonNext);
        // Next is tapped twice: the first tap checks the picked answer, the second moves on, and
        // it is awaited enabled before each tap.
        until(next::isEnabled);
        next.performClick();
        // isShown also needs every ancestor to be visible, so a hint row that exists but is hidden
        // does not end the wait.
        if (hint != null) until(() -> CardScreens.withText(list, hint) != null && CardScreens.withText(list, hint).isShown());
        until(next::isEnabled);
        next.performClick();
    }
}
