package com.oblezo.delivery.screens.landing;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.app.DaggerAppComponent;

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
import ru.oblezo.skillcup.R;
import server.StandInServer;
import com.oblezo.delivery.screens.training.category.TrainingCategoryActivity;
import com.oblezo.domain.entity.training.TrainingCategory;

/**
 * From outside the app: a link opened in a browser reaches the splash, which hands it to
 * Landing; the server resolves it (POST /v3/share/resolve) and its screen opens over the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingDeepLinkTest {

    private StandInServer server;
    private DaggerAppComponent app;
    /** The screens a test opened, closed after it so no late list update of theirs runs into the next test's start. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        app = SignedIn.as("anna@acme.example", "secret1");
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
        openCategoryLink();
        openCategoryLink();
        // Once more after the Training tab has stored the categories, cat-safety among them.
        LandingActivity landing = (LandingActivity) screens.get(screens.size() - 1).get();
        app.forwardingDataSource().openTrainingTab();
        until(() -> landing.findViewById(R.id.list_categories) != null
                && ((RecyclerView) landing.findViewById(R.id.list_categories)).getAdapter().getItemCount() == 2);
        ActivityController<TrainingCategoryActivity> screen = Robolectric.buildActivity(TrainingCategoryActivity.class, openCategoryLink()).setup();
        screens.add(screen);
        RecyclerView trainings = screen.get().findViewById(R.id.trainings);
        until(() -> trainings.getAdapter().getItemCount() == 2);
        // Then the requests stop: at most the rest of a fetch in flight and the list's one look past
        // its last training (trainings and progress). Before, each write reloaded the list (blinking
        // empty), which fetched and stored the trainings again, about a hundred requests a second.
        int loaded = server.store().log().size();
        long[] last = {loaded, System.currentTimeMillis()};
        until(() -> {
            if (server.store().log().size() != last[0]) {
                last[0] = server.store().log().size();
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 1000;
        });
        List<String> after = server.store().log().subList(loaded, (int) last[0]);
        assertTrue(after.toString(), after.size() <= 4);
        List<String> titles = new ArrayList<>();
        for (TrainingItem training : ((PagedListAdapter<TrainingItem, ?>) trainings.getAdapter()).getCurrentList()) {
            titles.add(training.getLabel());
        }
        assertEquals(Arrays.asList("Safety at work", "Onboarding"), titles);
    }

    /** Opens the category link and checks the category screen it starts. */
    private Intent openCategoryLink() {
        Intent opened = openLink("https://acme.academy.example/category/cat-safety", TrainingCategoryActivity.class);
        TrainingCategory category = (TrainingCategory) opened.getSerializableExtra("com.oblezo.category_item");
        assertEquals("cat-safety", category.getId());
        assertEquals("Safety", category.getLabel());
        // Every screen the test leaves resumed (the sign-in screens, the finished splash, the earlier
        // Landing) follows the event hub and started it too.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        return opened;
    }
}
