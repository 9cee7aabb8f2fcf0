/*
 * Checks that a comment written in the composer reaches the server. The test signs in, opens the
 * open-question card "c-openq" through CardScreens, taps reply and runs the AddCommentActivity
 * that this starts. It types a comment and waits for the send button to become enabled before
 * clicking it. It then polls the server's comments for one with this card id and text, and lastly
 * waits for the composer to finish.
 */
package com.oblezo.delivery.screens.comment;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.openquestion.OpenQuestionFragment;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The reply button of an open question opens the comment composer; the comment it sends
 * is then held by the server for that card.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCommentTest {

    /**
     * Started before and stopped after each test.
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
    public void theComposerPostsTheCommentForTheCard() {
        DaggerAppComponent app = CardScreens.signIn();
        // CardScreens.open returns only once the card type's fragment has a view, so shown can
        // find the question fragment right away.
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-openq"));
        OpenQuestionFragment question = CardScreens.shown(activity, OpenQuestionFragment.class);
        question.requireView().findViewById(R.id.button_reply).performClick();
        Intent[] started = new Intent[1];
        // The composer starts asynchronously, so the test polls until an activity has been started
        // and keeps its Intent.
        until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AddCommentActivity.class.getName(), started[0].getComponent().getClassName());

        // Built from the Intent the reply button started, so the composer gets whatever extras the
        // card screen put in it.
        AddCommentActivity composer = Robolectric.buildActivity(AddCommentActivity.class, started[0]).setup().get();
        // its way back and its send button show an icon
        assertNotNull(((ImageView) composer.findViewById(R.id.image_view_back)).getDrawable());
        assertNotNull(((ImageView) composer.findViewById(R.id.img_send)).getDrawable());
        ((EditText) composer.findViewById(R.id.edit_comment)).setText("Asked what they needed first.");
        // The button is not clicked until it is enabled; until keeps running the main looper, so
        // any state change posted after typing gets applied.
        until(() -> composer.findViewById(R.id.img_send).isEnabled());
        composer.findViewById(R.id.img_send).performClick();

        // Checks the server's stored comments rather than the screen: there must be one with this
        // card id and exactly this text.
        until(() -> !server.store().where("comments", c -> "c-openq".equals(c.get("card_id").getAsString())
                && "Asked what they needed first.".equals(c.get("content").getAsString())).isEmpty());
        // Checked after the comment is found on the server, so the composer only has to finish at
        // some point after sending.
        until(composer::isFinishing);
    }
}
