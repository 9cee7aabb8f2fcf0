/*
 * Drives the VK player end to end under Robolectric. The test subscribes to the app's
 * ForwardingDataSource first, then starts the player through its companion helper and locates the
 * WebView with findWebView. It then plays the page load and the player's JavaScript callbacks by
 * hand through the WebView shadow. After each faked event the main looper is idled so posted work
 * runs before the next check, and the collected report keys are checked in order at the end.
 */
package com.oblezo.delivery.screens.evmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.domain.entity.cards.VideoCard;
import com.oblezo.domain.entity.reports.BasicReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.content.ForwardingDataSource;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The VK video: EvmeVioPlayerActivity puts VK's embedded player in its WebView, asks it for
 * the card's video once the page is there, and turns the player's progress into the card's
 * opened, in-progress and completed reports; from 90 % on the card counts as done.
 */
@RunWith(RobolectricTestRunner.class)
public class VkVideoPlayerTest {

    @Test
    public void playsTheVkVideoAndReportsItsProgress() throws Exception {
        // The hub is taken from the app's Dagger component, so the test listens to the same
        // instance the player activity reports into.
        ForwardingDataSource hub = ((DaggerAppComponent) SkillcupApp.getAppInjector()).forwardingDataSource();
        List<String> reports = new ArrayList<>();
        List<Boolean> completed = new ArrayList<>();
        CompositeDisposable subscriptions = new CompositeDisposable();
        // Subscribing before the player is built lets the lists collect every report from the
        // opened one on; only each report's key is kept.
        subscriptions.add(hub.observeReports().map(BasicReport::getKey).subscribe(reports::add));
        subscriptions.add(hub.observeComplete().subscribe(completed::add));

        // The id "-22822305_456241864" is split at the underscore into the two loadVideo arguments
        // asserted further down.
        VideoCard card = new VideoCard("c-vk", "Safety film", null, "", 0L, 0, 0,
                "https://vk.com/video-22822305_456241864", true, "-22822305_456241864", "vk-video");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EvmeVioPlayerActivity.Companion.start(screen, card);
        // start only queues an intent on the host's shadow; the player activity is then built from
        // that intent by hand.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(EvmeVioPlayerActivity.class.getName(), intent.getComponent().getClassName());

        EvmeVioPlayerActivity player = Robolectric.buildActivity(EvmeVioPlayerActivity.class, intent).setup().get();
        // Searching from android.R.id.content means the check does not depend on how deep the
        // layout nests the WebView.
        WebView web = findWebView((ViewGroup) player.findViewById(android.R.id.content));
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("video_ext.php"));

        // onPageFinished is called by hand in place of a real page load, and loadVideo is asserted
        // only after the looper has run.
        page.getWebViewClient().onPageFinished(web, "https://vk.com/");
        ShadowLooper.idleMainLooper();
        assertEquals("loadVideo('-22822305','456241864')", page.getLastEvaluatedJavascript());

        // The interface object's class is not referenced by the test, so onProgress is reached by
        // reflection; getMethod needs it to be public with two double parameters.
        Object events = page.getJavascriptInterface("evmeVioEvents");
        assertNotNull(events);
        Method progress = events.getClass().getMethod("onProgress", double.class, double.class);
        // 30 of 100 is 30 %, below the 90 % bar, so it yields in_progress. 95 of 100 crosses the
        // bar and yields completed.
        progress.invoke(events, 30.0, 100.0);
        ShadowLooper.idleMainLooper();
        progress.invoke(events, 95.0, 100.0);
        ShadowLooper.idleMainLooper();

        assertEquals("skillcup.video.opened", reports.get(0));
        assertEquals("skillcup.video.in_progress", reports.get(1));
        assertEquals("skillcup.video.completed", reports.get(2));
        // Only the last completion value is checked, since earlier emissions may be false.
        assertEquals(Boolean.TRUE, completed.get(completed.size() - 1));
        // Disposing ends the subscriptions on the app-wide hub so they do not outlive this test.
        subscriptions.dispose();
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null if the tree
     * holds none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) return (WebView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
