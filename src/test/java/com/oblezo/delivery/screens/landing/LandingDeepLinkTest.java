package com.oblezo.delivery.screens.landing;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.screens.CardLandingActivity;
import com.oblezo.delivery.screens.training.TrainingItemActivity;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.training.TrainingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.duel.SignedIn;
import server.StandInServer;

/**
 * Job 50 from outside the app: a link handed to Landing in its intent is resolved by the server
 * (POST /v3/share/resolve) and opens its screen over the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingDeepLinkTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        SignedIn.as("anna@acme.example", "secret1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void postLinkOpensThePostsCardLanding() {
        Intent opened = openLink("https://acme.academy.example/post/p-longread", CardLandingActivity.class);
        BasicCard card = (BasicCard) opened.getSerializableExtra("com.oblezo.card_key");
        assertEquals("c-longread", card.getGuid());
        assertEquals("Sales handbook", card.getLabel());
    }

    @Test
    public void trainingLinkOpensTheTraining() {
        Intent opened = openLink("https://acme.academy.example/training/t-sales", TrainingItemActivity.class);
        TrainingItem training = (TrainingItem) opened.getSerializableExtra("com.oblezo.training_item");
        assertEquals("t-sales", training.getGuid());
    }

    /** Starts Landing with a VIEW intent for the link and waits for the screen of that class. */
    private static Intent openLink(String link, Class<?> screen) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, LandingActivity.class);
        Robolectric.buildActivity(LandingActivity.class, view).setup();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
