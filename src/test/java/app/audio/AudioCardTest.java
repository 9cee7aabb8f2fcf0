package app.audio;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.IntentCompat;


import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.audioservice.AudioPlayerService;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardScreens;
import com.oblezo.delivery.screens.training.TrainingItemActivity;
import com.oblezo.domain.entity.cards.AudioCard;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The play button of an audio card asks AudioPlayerService to play the card, and what the
 * player then reports on the event bus (playing at a speed) comes back through the Application to
 * the card's controls. The service, started as the system would, plays the card's track from the
 * address the card builds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCardTest {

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
    public void playAsksTheServiceAndThePlayersEventsReachTheControls() {
        DaggerAppComponent app = CardScreens.signIn();
        AudioCard card = (AudioCard) CardScreens.card(app, "c-audio");
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), card);
        AudioCardFragment audio = CardScreens.shown(activity, AudioCardFragment.class);
        assertNotNull(audio);

        audio.requireView().findViewById(R.id.iv_play).performClick();
        Intent command = shadowOf(activity).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), command.getComponent().getClassName());
        assertEquals("ru.skillcup.audioplayer.ACTION_PLAY", command.getStringExtra("PLAYER_ACTION"));
        assertEquals("c-audio", IntentCompat.getSerializableExtra(command, "AUDIO_CARD", AudioCard.class).getGuid());

        AudioPlayerService.PlayingEvent playing = new AudioPlayerService.PlayingEvent();
        playing.setCard(card);
        playing.setPostId(card.getPostId());
        playing.setTrainingId(card.getTrainingId());
        playing.setTaskId(card.getTaskId());
        playing.setSpeed(1.5f);
        app.eventBus().post(playing);
        TextView speed = audio.requireView().findViewById(R.id.speed_selector);
        until(() -> "1.5".contentEquals(speed.getText()));
    }

    @Test
    public void theServicePlaysTheCardsTrack() {
        DaggerAppComponent app = CardScreens.signIn();
        AudioCard card = (AudioCard) CardScreens.card(app, "c-audio");
        assertEquals("https://storage.learning.example/audio/podcast/default.wav", card.getAudioLink());
        CardActivity activity = CardScreens.open(app, CardScreens.runningScreen(), card);
        AudioCardFragment audio = CardScreens.shown(activity, AudioCardFragment.class);
        ImageView play = audio.requireView().findViewById(R.id.iv_play);
        play.performClick();

        Intent command = shadowOf(activity).getNextStartedService();
        Playing playing = new Playing();
        app.eventBus().register(playing);
        Robolectric.buildService(AudioPlayerService.class, command).create().startCommand(0, 1);
        // The player reads the track and plays it: it reports playing the card (the half-second track
        // may end before the button is looked at, so the report itself is what is waited for).
        until(() -> playing.cards.contains("c-audio"));
    }

    /** Records the cards that the player reports playing. */
    public static class Playing {
        final List<String> cards = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(AudioPlayerService.PlayingEvent event) {
            cards.add(event.getCard().getGuid());
        }
    }

    /** In a training's card list an audio card's speed label asks the service for the next speed, as on the feed. */
    @Test
    public void theSpeedLabelOfAnAudioCardInATrainingChangesTheSpeed() {
        TrainingItemActivity player = CardScreens.onboardingStartingWith(server, "c-audio", "Sales podcast, episode 1");
        View speed = CardScreens.row(player.findViewById(R.id.cards), "Sales podcast, episode 1")
                .findViewById(R.id.speed_selector);
        while (shadowOf(player).getNextStartedService() != null) { }
        speed.performClick();
        Intent command = shadowOf(player).getNextStartedService();
        assertNotNull(command);
        assertEquals("ru.skillcup.audioplayer.ACTION_SPEED", command.getStringExtra("PLAYER_ACTION"));
    }
}
