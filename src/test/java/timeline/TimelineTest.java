/*
 * Tests the "c-timeline" card loaded from the app's card repository. The tests drive
 * TimelineCardPresenter, taken from a ViewModelProvider on a FragmentActivity host with the app's
 * view model factory, and also the card screen opened through CardScreens. Progress is judged by
 * the report rows the server stores, filtered by event name and by this card's id, and the tests
 * wait for them with until because the reports arrive asynchronously. Clearing a host's
 * ViewModelStore is how a test leaves the card, which makes the presenter report the card as in
 * progress or completed under the 80 % rule.
 */
package timeline;

import static app.login.Screens.nextStarted;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.browser.WebBrowserActivity;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;
import com.oblezo.domain.entity.cards.TimelineCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.duel.SignedIn;
import io.reactivex.disposables.CompositeDisposable;
import ru.oblezo.skillcup.R;
import server.StandInServer;
import timeline.event.TimelineItemEvent;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import timeline2.TimelinePagerFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

/**
 * The seed's timeline card through the app's own TimelineCardPresenter as the timeline
 * screens get it (the app's view model factory, on the card host), against the server stand-in: the
 * opened report, the steps viewed in the pager, the completed report; and the 80 % rule that decides
 * between completed and in progress when the card is left.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    private StandInServer server;
    /**
     * The signed-in app component; the helpers below use it for the card repository and the view
     * model factory.
     */
    private DaggerAppComponent app;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        app = SignedIn.as("anna@acme.example", "secret1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void viewingTheStepsCompletesTheCard() {
        TimelineCard card = timelineCard();
        TimelineCardPresenter timeline = open(card);
        List<TimelineItemEvent> selected = new ArrayList<>();
        // The selection is read right after onProgressChanged without waiting, so the event is
        // expected to be emitted on the calling thread.
        timeline.observeProgress().subscribe(selected::add);
        until(() -> reports("skillcup.timeline.opened").size() == 1);

        timeline.onProgressChanged(new TimelineItemEvent(card.getItems().get(0), 0));
        assertEquals(0, selected.get(0).getPosition());
        // After only the first of the card's two steps, no completed report exists yet.
        assertTrue(reports("skillcup.timeline.completed").isEmpty());
        timeline.onProgressChanged(new TimelineItemEvent(card.getItems().get(1), 1));
        // With both steps viewed, the card must be reported completed.
        until(() -> reports("skillcup.timeline.completed").size() == 1);
    }

    @Test
    public void leftBelowEightyPercentTheCardIsInProgressAndAtEightyItIsCompleted() {
        TimelineCard card = timelineCard();
        // Builds five items by alternating the card's two steps (0, 1, 0, 1, 0), so each viewed
        // position is a fifth of the card.
        List<TimelineCard.TimelineItem> five = new ArrayList<>();
        for (int i = 0; i < 5; i++) five.add(card.getItems().get(i % 2));
        card.setItems(five);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimelineCardPresenter timeline = new ViewModelProvider(host, app.viewModelFactory()).get(TimelineCardPresenter.class);
        timeline.openCard(card, new CompositeDisposable());
        // Three distinct positions out of five is 60 %, below 80 %; the in_progress outcome shows
        // that the repeated 2 is counted only once.
        timeline.addViewedItems(java.util.Arrays.asList(0, 1, 2, 2));
        // Clearing the store clears the presenter, which these tests treat as leaving the card and
        // which triggers the progress report.
        host.getViewModelStore().clear();
        until(() -> reports("skillcup.timeline.in_progress").size() == 1);
        assertTrue(reports("skillcup.timeline.completed").isEmpty());

        TimelineCardPresenter again = open(card);
        // Four distinct positions out of five is exactly 80 %, which is enough for completed.
        again.addViewedItems(java.util.Arrays.asList(0, 1, 2, 3));
        until(() -> reports("skillcup.timeline.completed").size() == 1);
    }

    /** A card completed while viewed is reported completed once, not again when it is left. */
    @Test
    public void aCardCompletedWhileViewedIsNotReportedCompletedAgainWhenLeft() {
        TimelineCard card = timelineCard();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimelineCardPresenter timeline = new ViewModelProvider(host, app.viewModelFactory()).get(TimelineCardPresenter.class);
        timeline.openCard(card, new CompositeDisposable());
        // Both of the two steps are viewed, so the card is completed while it is still open.
        timeline.addViewedItems(java.util.Arrays.asList(0, 1));
        until(() -> reports("skillcup.timeline.completed").size() == 1);
        host.getViewModelStore().clear();

        open(card);
        // Waiting for the second opened report gives the earlier leave time to be reported; the
        // completed count must still be one.
        until(() -> reports("skillcup.timeline.opened").size() == 2);
        assertEquals(1, reports("skillcup.timeline.completed").size());
    }

    /** A web link in a step's text, tapped on the card screen, opens its page in the app's web screen. */
    @Test
    public void aWebLinkInAStepOpensItsPage() {
        CardActivity screen = CardScreens.open(app, CardScreens.runningScreen(), timelineCard());
        View steps = screen.findViewById(R.id.recycler_view_timeline);
        CardScreens.until(() -> CardScreens.withText(steps, "Two engineers start Acme.") != null);
        TextView step = CardScreens.withText(steps, "Two engineers start Acme.");
        Spanned text = (Spanned) step.getText();
        // The step text's first ClickableSpan is invoked directly, as a tap on the link would
        // invoke it.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(step);

        // Waits for an intent that starts WebBrowserActivity and returns it.
        Intent page = nextStarted(WebBrowserActivity.class);
        assertEquals("https://www.example.com/history", page.getStringExtra(WebBrowserActivity.URL_EXTRA));
    }

    private TimelineCard timelineCard() {
        // Loads the one card synchronously by its id; the cast assumes that the repository returns
        // it as a TimelineCard.
        return (TimelineCard) app.cardRepository().loadCards(Collections.singletonList("c-timeline")).blockingGet().get(0);
    }

    /**
     * Each call builds its own host, so the presenter is a new ViewModel rather than a cleared
     * one.
     */
    private TimelineCardPresenter open(TimelineCard card) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimelineCardPresenter timeline = new ViewModelProvider(host, app.viewModelFactory()).get(TimelineCardPresenter.class);
        timeline.openCard(card, new CompositeDisposable());
        return timeline;
    }

    private List<JsonObject> reports(String event) {
        // Keeps only the rows for this event and this card; the has check skips rows that lack a
        // card_id.
        return server.store().where("reports", r -> event.equals(r.get("event").getAsString())
                && r.has("card_id") && "c-timeline".equals(r.get("card_id").getAsString()));
    }

    /**
     * Each tap on a step row, however often Back came to the list before it, adds one pager at the
     * tapped step (the list's row subscription is per view, so it does not pile up) and nothing
     * throws on the main thread; Back returns to the list and a further Back leaves the card.
     */
    @Test
    public void aStepRowTappedOpensTheStepPagerAndBackReturnsToTheSteps() {
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), timelineCard());
        TimelineDetailFragment detail = CardScreens.shown(activity, TimelineDetailFragment.class);
        List<Fragment> added = new ArrayList<>();
        // Only fragments attached directly to the detail's child manager are watched (false means
        // not recursive), and only the pagers are collected.
        detail.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, android.content.Context context) {
                if (f instanceof TimelinePagerFragment) added.add(f);
            }
        }, false);

        // "Founded" is step 0 and "500 people" is step 1; the second row is tapped twice so that a
        // tap after Back is also checked for a single pager.
        String[] titles = {"500 people", "Founded", "500 people"};
        for (String title : titles) {
            RecyclerView steps = detail.requireView().findViewById(R.id.recycler_view_timeline);
            View row = CardScreens.row(steps, title);
            // Cleared before each tap, so the size check counts only the pagers this tap adds.
            added.clear();
            tap(row);
            int step = "Founded".equals(title) ? 0 : 1;
            until(() -> !added.isEmpty() && added.get(0).getView() != null
                    && ((ViewPager2) added.get(0).requireView().findViewById(R.id.view_pager)).getCurrentItem() == step);
            // Gives a pager from a leftover row subscription a further second to appear before the
            // count is asserted.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(1, added.size());
            assertEquals(step, ((ViewPager2) added.get(0).requireView().findViewById(R.id.view_pager)).getCurrentItem());
            View pager = added.get(0).requireView();
            // The pager's label counts from 1, so step 0 reads "1 of 2".
            until(() -> CardScreens.withText(pager, (step + 1) + " of 2") != null);

            // Back must remove the pager and show the step list with the tapped title again.
            activity.getOnBackPressedDispatcher().onBackPressed();
            until(() -> detail.getChildFragmentManager().getFragments().stream()
                    .noneMatch(f -> f instanceof TimelinePagerFragment) && CardScreens.withText(detail.requireView(), title) != null);
        }
        // With no pager left, Back finishes the card activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        until(activity::isFinishing);
    }

    /** A finger put down and lifted in the middle of the view, as on a screen. */
    private static void tap(View view) {
        // Both events share the same down time, and the up event follows 50 ms later; the
        // coordinates are relative to the view, so the touch lands on its centre.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
