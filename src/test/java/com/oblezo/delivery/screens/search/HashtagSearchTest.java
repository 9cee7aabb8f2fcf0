/*
 * Signs in against the server from StandInServer.start(), opens the landing feed, and walks the
 * laid-out feed with startingWith to find the first shown text that begins with "#sales". Clicking
 * that text's first clickable span must start SearchActivity. The test catches that intent, builds
 * the activity from it, and checks that the results list holds three posts with its first row
 * visible.
 */
package com.oblezo.delivery.screens.search;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.duel.SignedIn;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/** A hashtag tapped on a feed post opens the search, which lists the posts the server holds under that tag. */
@RunWith(RobolectricTestRunner.class)
public class HashtagSearchTest {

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
    public void aTappedHashtagListsTheMatchingPosts() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        RecyclerView feed = landing.findViewById(R.id.list_cards);
        // A one-element array lets the lambda hand the found view out, since a lambda may only
        // capture effectively final locals.
        TextView[] tags = new TextView[1];
        until(() -> {
            // Each try measures and lays out the feed at exactly 1000 by 20000 pixels, so the
            // RecyclerView creates rows for the items it holds before the search runs.
            feed.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1000, 20000);
            return (tags[0] = startingWith(feed, "#sales")) != null;
        });
        ((Spanned) tags[0].getText()).getSpans(0, "#sales".length(), ClickableSpan.class)[0].onClick(tags[0]);

        Application context = ApplicationProvider.getApplicationContext();
        Intent[] search = new Intent[1];
        // Each getNextStartedActivity call takes one recorded intent, so the condition keeps
        // taking them until one names SearchActivity's class; intents with no component are passed
        // over.
        until(() -> (search[0] = shadowOf(context).getNextStartedActivity()) != null && search[0].getComponent() != null
                && SearchActivity.class.getName().equals(search[0].getComponent().getClassName()));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search[0]).setup().get();
        RecyclerView results = activity.findViewById(R.id.recycler_view_search_results);
        until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertEquals(3, results.getAdapter().getItemCount()); // the published posts tagged so: p-longread, p-test, p-openq
        // on the screen, under the search field
        until(() -> results.getChildCount() == 3 && results.getChildAt(0).getGlobalVisibleRect(new Rect()));
    }

    /**
     * Depth-first search in child index order. It returns the first TextView that is shown (it and
     * its ancestors visible) and whose text starts with the prefix, or null if none does.
     */
    private static TextView startingWith(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = startingWith(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
