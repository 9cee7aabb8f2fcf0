/*
 * Signs in, opens the open question card c-openq, and waits for its opened report on the server.
 * It then taps the all-comments text and checks that an OpenQuestionColleaguesActivity was
 * started. That activity is built from the very intent the card screen started, so it receives
 * whatever extras the card put there. The test waits until the adapter holds two answers and a row
 * is laid out, then reads the first row's comment and checks that the title view is visible on
 * screen.
 */
package app.openquestion;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;
import com.oblezo.delivery.screens.openquestion.OpenQuestionColleaguesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * An open question card is reported opened, and its "all answers" button opens the
 * colleagues' answers, loaded from the card's comments on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenQuestionTest {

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
    public void theColleaguesAnswersOpenFromTheCard() {
        DaggerAppComponent app = CardScreens.signIn();
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-openq"));
        OpenQuestionFragment question = CardScreens.shown(activity, OpenQuestionFragment.class);
        assertNotNull(question);
        until(() -> !CardScreens.reports(server, "skillcup.open_question.opened", "c-openq").isEmpty());

        question.requireView().findViewById(R.id.txt_all_comments).performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that was polled.
        // getNextStartedActivity consumes each intent it returns, so the first non-null one is the
        // one checked below.
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OpenQuestionColleaguesActivity.class.getName(), started[0].getComponent().getClassName());

        OpenQuestionColleaguesActivity colleagues = Robolectric.buildActivity(OpenQuestionColleaguesActivity.class, started[0])
                .setup().get();
        RecyclerView list = colleagues.findViewById(R.id.recycler_view_colleagues);
        // Both conditions are needed: the adapter count shows the answers were loaded, and the
        // child count shows a row exists to read from.
        until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.text_view_comment)).getText().toString();
        // The two answers may come back in either order, so the check accepts either text in the
        // first row.
        assertTrue(shown.equals("Closed a 3-year deal by listening first.") || shown.equals("A service contract after a repair."));
        // the question's title is on the screen above its answers
        assertTrue(colleagues.findViewById(R.id.text_view_title).getGlobalVisibleRect(new Rect()));
    }
}
