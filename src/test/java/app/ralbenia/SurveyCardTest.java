/*
 * Covers two ways a survey card is used. In the first, it is rated with its stars on the card
 * screen: a tap on the fourth star must lead to graded and completed reports on the server, and a
 * later tap on the first star must leave the rating at four. In the second, CardScreens opens a
 * training whose card list begins with the survey. The answer button on the survey's row must be
 * enabled and must start AddCommentActivity.
 */
package app.ralbenia;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;


import com.hedgehog.ratingbar.RatingBar;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;
import com.oblezo.delivery.screens.comment.AddCommentActivity;
import com.oblezo.delivery.screens.training.TrainingItemActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.Screens;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * A survey card is rated once with the stars; the grade and the completion are reported
 * and the stars lock.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyCardTest {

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
    public void aSurveyIsRatedOnceAndReportedGradedAndCompleted() {
        DaggerAppComponent app = CardScreens.signIn();
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-survey"));
        RalbeNiaFragment survey = CardScreens.shown(activity, RalbeNiaFragment.class);
        assertNotNull(survey);
        until(() -> !CardScreens.reports(server, "skillcup.survey.opened", "c-survey").isEmpty());

        // The test treats the bar's children as its stars, so clicking child 3 gives the rating of
        // 4 that the last assertion expects to stay.
        RatingBar stars = survey.requireView().findViewById(R.id.rating_bar);
        ((ViewGroup) stars).getChildAt(3).performClick();
        until(() -> !CardScreens.reports(server, "skillcup.survey.graded", "c-survey").isEmpty()
                && !CardScreens.reports(server, "skillcup.survey.completed", "c-survey").isEmpty());

        ((ViewGroup) stars).getChildAt(0).performClick();
        // The second tap, on the first star, must not change the grade: exactly 4 is expected,
        // with no tolerance.
        assertEquals(4f, stars.getStar(), 0f);
    }

    /** In a training's card list the survey's answer button opens the answer screen, as the open question's does. */
    @Test
    public void theAnswerButtonOfASurveyInATrainingOpensTheAnswer() {
        // The survey's title given here is the same text used below to find its row in the card
        // list.
        TrainingItemActivity player = CardScreens.onboardingStartingWith(server, "c-survey", "How was the onboarding?");
        View answer = CardScreens.row(player.findViewById(R.id.cards), "How was the onboarding?")
                .findViewById(R.id.btn_answer);
        assertTrue(answer.isEnabled());
        answer.performClick();
        // nextStarted waits for the app to start an activity and fails unless that activity is
        // AddCommentActivity.
        Screens.nextStarted(AddCommentActivity.class);
    }
}
