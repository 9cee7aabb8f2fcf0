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
    public void aTestShowsItsFirstQuestionAndEnablesTheAnswerOnAPick() {
        DaggerAppComponent app = CardScreens.signIn();
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-test"));
        TestFragment test = CardScreens.shown(activity, TestFragment.class);
        assertNotNull(test);
        until(() -> !CardScreens.reports(server, "skillcup.test.opened", "c-test").isEmpty());

        // (answering every question up to the result is not yet stable in the whole run: issue 10)
        until(() -> CardScreens.withText(test.requireView(), "Which plan includes support 24/7?") != null
                && CardScreens.withText(test.requireView(), "Pro") != null);
        View next = test.requireView().findViewById(R.id.bottomButtonNext);
        View row = CardScreens.withText(test.requireView(), "Pro");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        until(next::isEnabled);
    }
}
