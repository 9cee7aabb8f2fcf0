package com.oblezo.delivery.screens.landing;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.screens.CardLandingActivity;
import com.oblezo.delivery.screens.browser.WebBrowserActivity;
import com.oblezo.delivery.screens.splash.SplashActivity;
import com.oblezo.delivery.screens.training.TrainingItemActivity;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.training.TrainingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.duel.SignedIn;
import server.StandInServer;
import com.oblezo.delivery.screens.training.category.TrainingCategoryActivity;
import com.oblezo.domain.entity.training.TrainingCategory;

/**
 * Job 50 from outside the app: a link opened in a browser reaches the splash, which hands it to
 * Landing; the server resolves it (POST /v3/share/resolve) and its screen opens over the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingDeepLinkTest {

    private StandInServer server;
    /** The screens a test opened, closed after it so no late list update of theirs runs into the next test's start. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        SignedIn.as("anna@acme.example", "secret1");
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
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

    /** A workspace's link that is no deep link of the app (a public file) opens as its web page. */
    @Test
    public void publicFileLinkOpensItsWebPage() {
        Intent opened = openLink("https://acme.academy.example/disk/public/f-handbook", WebBrowserActivity.class);
        assertEquals("https://acme.academy.example/disk/public/f-handbook", opened.getStringExtra(WebBrowserActivity.URL_EXTRA));
    }

    /**
     * Opens the link as a browser does (a VIEW intent resolved by the manifest's filters), follows the
     * splash to Landing and waits for the screen of that class.
     */
    private Intent openLink(String link, Class<?> screen) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        screens.add(Robolectric.buildActivity(SplashActivity.class, view.setClassName(app, target.activityInfo.name)).setup());
        Intent[] landing = new Intent[1];
        until(() -> (landing[0] = shadowOf(app).getNextStartedActivity()) != null
                && LandingActivity.class.getName().equals(landing[0].getComponent().getClassName()));
        screens.add(Robolectric.buildActivity(LandingActivity.class, landing[0]).setup());
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    @Test
    public void categoryLinkOpensTheCategoryEveryTime() {
        // The second time the category is already stored, and storing it again must not fail.
        for (int time = 0; time < 2; time++) {
            Intent opened = openLink("https://acme.academy.example/category/cat-safety", TrainingCategoryActivity.class);
            TrainingCategory category = (TrainingCategory) opened.getSerializableExtra("com.oblezo.category_item");
            assertEquals("cat-safety", category.getId());
            assertEquals("Safety", category.getLabel());
            // Every screen still open that heard the event started it too.
            shadowOf((Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        }
    }
}
