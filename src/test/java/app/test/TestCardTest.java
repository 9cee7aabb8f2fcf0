package app.test;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertNotNull;

import android.view.View;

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
 * Job 24: a test card shows its questions one by one; an answer is picked, checked and the next
 * question follows; after the last one the result is shown and the completed test is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TestCardTest {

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
        DaggerAppComponent app = CardScreens.signIn();
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-test"));
        TestFragment test = CardScreens.shown(activity, TestFragment.class);
        assertNotNull(test);
        until(() -> !CardScreens.reports(server, "skillcup.test.opened", "c-test").isEmpty());

        answer(test, "Which plan includes support 24/7?", "Pro");
        answer(test, "How many days is the free trial?", "14");

        until(() -> test.getChildFragmentManager().findFragmentById(R.id.frame_result) instanceof TestResultFragment);
        until(() -> !CardScreens.reports(server, "skillcup.test.completed", "c-test").isEmpty());
    }

    /** Waits for the question, taps the answer, then "answer" and "next" below. */
    private static void answer(TestFragment test, String question, String answer) {
        until(() -> CardScreens.withText(test.requireView(), question) != null
                && CardScreens.withText(test.requireView(), answer) != null);
        View row = CardScreens.withText(test.requireView(), answer);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        View next = test.requireView().findViewById(R.id.bottomButtonNext);
        until(next::isEnabled);
        next.performClick();
        until(next::isEnabled);
        next.performClick();
    }
}
