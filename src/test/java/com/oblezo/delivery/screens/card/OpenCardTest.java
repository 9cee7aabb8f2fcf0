package com.oblezo.delivery.screens.card;

import static com.oblezo.delivery.screens.card.CardScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.preview.ImagePreviewActivity;
import com.oblezo.domain.entity.cards.BasicCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.photocard.PhotoCardFragment;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * A card opens on the card screen with the fragment of its type, and a photo card is
 * shown, reported opened and completed, its image opening the zoomable preview.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenCardTest {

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
    public void aPhotoCardOpensOnTheCardScreenAndIsReported() {
        DaggerAppComponent app = CardScreens.signIn();
        BasicCard card = CardScreens.card(app, "c-photo");
        assertEquals(BasicCard.Type.PHOTO, card.getType());
        Activity screen = CardScreens.runningScreen();

        CardActivity activity = CardScreens.open(app, screen, card);

        PhotoCardFragment photo = CardScreens.shown(activity, PhotoCardFragment.class);
        assertNotNull(photo);
        // the files list above it holds rows with a label of their own, so the card's label is looked up beside its image
        assertEquals(card.getLabel(), CardScreens.besideImage(photo, R.id.label).getText().toString());
        until(() -> !CardScreens.reports(server, "skillcup.photo.opened", "c-photo").isEmpty()
                && !CardScreens.reports(server, "skillcup.photo.completed", "c-photo").isEmpty());

        photo.requireView().findViewById(R.id.image).performClick();
        Intent[] preview = new Intent[1];
        until(() -> (preview[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ImagePreviewActivity.class.getName(), preview[0].getComponent().getClassName());
    }
}
