package com.oblezo.delivery.screens.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.delivery.screens.splash.SplashActivity;
import com.oblezo.delivery.screens.training.TrainingItemActivity;
import com.oblezo.domain.entity.cards.BasicCard;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.duel.SignedIn;
import app.login.Screens;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The way the app opens a card: a seed user signs in, the card comes from GET /v3/cards through
 * the app's card repository, a screen asks the event hub for it (as the feed does) and the running
 * activity starts CardActivity, whose BasicCardFragment adds the fragment of the card's type.
 */
public final class CardScreens {

    private CardScreens() {
    }

    public static DaggerAppComponent signIn() {
        return SignedIn.as("anna@acme.example", "secret1");
    }

    public static BasicCard card(DaggerAppComponent app, String id) {
        return app.cardRepository().loadCards(Collections.singletonList(id)).blockingGet().get(0);
    }

    /** The running screen that follows the hub's card requests. */
    public static Activity runningScreen() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    public static CardActivity open(DaggerAppComponent app, Activity screen, BasicCard card) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what the launcher opened is not the card
        }
        app.forwardingDataSource().submitCard(card, BaseActivity.NavigationDestination.FEED);
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CardActivity.class.getName(), started[0].getComponent().getClassName());
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the log-in screens signIn left resumed follow the hub too and asked for the same card
        }
        CardActivity activity = Robolectric.buildActivity(CardActivity.class, started[0]).setup().get();
        until(() -> shown(activity, Fragment.class) != null);
        return activity;
    }

    /**
     * Waits up to 60 s for a condition, running the main looper and moving its clock on, so that
     * layout passes (a list's rows are made in them) and delayed posts happen as on a device.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The card type's fragment that BasicCardFragment added. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(CardActivity activity, Class<T> type) {
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(host);
        for (Fragment child : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) && child.getView() != null) return (T) child;
        }
        return null;
    }

    /**
     * A text of the card's own content (beside its image): the files list among them holds rows
     * with ids of their own, so a plain findViewById can land in a file row.
     */
    public static TextView besideImage(Fragment card, int id) {
        ViewGroup content = (ViewGroup) card.requireView().findViewById(R.id.image).getParent();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == id) return (TextView) content.getChildAt(i);
        }
        throw new AssertionError("no such view beside the image");
    }

    /** The first view under root showing exactly this text (a row of a list included). */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The list's row showing this text: a list lays out only the rows that fit its height, so it
     * is scrolled on until the row is there.
     */
    public static View row(RecyclerView list, String text) {
        until(() -> {
            if (withText(list, text) != null) return true;
            list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
        View row = withText(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /**
     * Whether the view, laid out on screen, is hidden under another: a view drawn after it (a later
     * sibling of it or of a parent, or inside one) with an opaque background spans all of it.
     */
    public static boolean covered(View view) {
        Rect area = new Rect();
        assertTrue(view.getGlobalVisibleRect(area));
        for (View v = view; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) {
                if (opaqueOver(parent.getChildAt(i), area)) return true;
            }
        }
        return false;
    }

    private static boolean opaqueOver(View view, Rect area) {
        if (view.getVisibility() != View.VISIBLE) return false;
        Rect bounds = new Rect();
        if (view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE
                && view.getGlobalVisibleRect(bounds) && bounds.contains(area)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (opaqueOver(((ViewGroup) view).getChildAt(i), area)) return true;
        }
        return false;
    }

    /**
     * A seed user opens the Onboarding training from the Training tab, with the card put first in
     * it, and starts it; returns the training screen once its card list shows the card's label.
     */
    public static TrainingItemActivity onboardingStartingWith(StandInServer server, String cardId, String label) {
        JsonObject onboarding = server.store().find("trainings", "t-onboarding");
        JsonArray cards = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("id", cardId);
        cards.add(first);
        cards.addAll(onboarding.getAsJsonArray("cards"));
        onboarding.add("cards", cards);
        SignedIn.as("anna@acme.example", "secret1");

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, training.TrainingFragment.newInstance()).commitNow();
        RecyclerView categories = landing.findViewById(R.id.list_categories);
        until(() -> withText(categories, "Onboarding") != null);
        // The training's tile sits in its category's own list.
        View tile = withText(categories, "Onboarding");
        while (!(tile.getParent() instanceof RecyclerView)) tile = (View) tile.getParent();
        tile.performClick();
        TrainingItemActivity player = Robolectric.buildActivity(TrainingItemActivity.class,
                Screens.nextStarted(TrainingItemActivity.class)).setup().get();
        until(() -> player.findViewById(R.id.start) != null);
        player.findViewById(R.id.start).performClick();
        until(() -> player.findViewById(R.id.cards) != null && withText(player.findViewById(R.id.cards), label) != null);
        return player;
    }

    /** Counts the rows that the adapter reports changed ([0]) and removed ([1]) from now on. */
    public static int[] watch(RecyclerView.Adapter<?> adapter) {
        int[] changedAndRemoved = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changedAndRemoved[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changedAndRemoved[1] += itemCount;
            }
        });
        return changedAndRemoved;
    }

    /** The reports the server has received for a card under an event key. */
    public static List<JsonObject> reports(StandInServer server, String event, String cardId) {
        return server.store().where("reports", r -> event.equals(r.get("event").getAsString())
                && r.has("card_id") && cardId.equals(r.get("card_id").getAsString()));
    }
}
