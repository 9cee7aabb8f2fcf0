/*
 * Checks that pressing play on a video card starts a different activity depending on the card:
 * "c-youtube" starts YoutubePlayerActivity, while "c-video" starts VideoPlayerActivity, which then
 * binds VideoService. Each test gets its own server, started before it and stopped after it. The
 * play helper clicks the play icon, and next waits for the activity that click starts. Robolectric
 * cannot bind a real service, so a created VideoService's binder is registered with the shadow
 * application before the player activity is built.
 */
package com.oblezo.delivery.screens.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;
import com.oblezo.delivery.screens.youtube.YoutubePlayerActivity;
import com.oblezo.delivery.videoservice.VideoService;
import com.oblezo.domain.entity.cards.VideoCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * A video card picks its player by provider: a YouTube video opens the YouTube player, a
 * video file opens the app's player, which binds VideoService to play it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCardTest {

    /**
     * Started fresh for each test and stopped after it, so no test sees another test's server
     * state.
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
    public void aVideoCardOpensThePlayerOfItsProvider() {
        DaggerAppComponent app = CardScreens.signIn();
        Activity screen = CardScreens.runningScreen();

        // The card id picks a card from the server's data; both cards are opened on the same
        // running screen.
        CardActivity youtube = CardScreens.open(app, screen, CardScreens.card(app, "c-youtube"));
        play(youtube);
        // next blocks until the card screen has started something, so this checks the first intent
        // the play click produced.
        assertEquals(YoutubePlayerActivity.class.getName(), next(youtube).getComponent().getClassName());

        CardActivity file = CardScreens.open(app, screen, CardScreens.card(app, "c-video"));
        play(file);
        Intent player = next(file);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Robolectric does not bind real services, so this created service's binder is registered
        // for the VideoService component, letting the player's bindService connect; it is
        // registered before the player is built so the binding made during setup finds it.
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        shadowOf(file.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(file, VideoService.class), service.onBind(new Intent()));
        VideoPlayerActivity playerScreen = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get();
        // A non-empty list of bound connections shows that the player asked to bind VideoService.
        assertFalse(shadowOf(playerScreen.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void aVideoCardWithoutVideoVersionsOpensThePlayerWithoutACrash() {
        DaggerAppComponent app = CardScreens.signIn();
        CardActivity file = CardScreens.open(app, CardScreens.runningScreen(), CardScreens.card(app, "c-video"));
        play(file);
        Intent player = next(file);
        // The player's intent carries the card serialized under this key; its video list is
        // emptied and the card is put back, so the player starts with a card that has no versions.
        VideoCard card = (VideoCard) player.getSerializableExtra("com.oblezo.key_video_card");
        card.setVideoContent(Collections.emptyList());
        player.putExtra("com.oblezo.key_video_card", card);
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        shadowOf(file.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(file, VideoService.class), service.onBind(new Intent()));
        Robolectric.buildActivity(VideoPlayerActivity.class, player).setup();
        // Runs the work the player posted to the main looper, so a crash in that work would
        // surface before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(file.getApplication()).getBoundServiceConnections().isEmpty());
    }

    /**
     * Fails at assertNotNull if the card screen shows no VideoFragment; otherwise it clicks the
     * fragment's play icon.
     */
    private static void play(CardActivity activity) {
        VideoFragment video = CardScreens.shown(activity, VideoFragment.class);
        assertNotNull(video);
        video.requireView().findViewById(R.id.play_icon).performClick();
    }

    private static Intent next(Activity activity) {
        // A one-element array lets the lambda store the intent, because a captured local variable
        // cannot be reassigned; getNextStartedActivity removes the intent from the queue, so the
        // intent kept is the one that ended the wait.
        Intent[] started = new Intent[1];
        CardScreens.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
