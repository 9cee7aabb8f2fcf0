/*
 * Exercises two routes into ImagePreviewActivity. The first goes through the app's
 * ForwardingDataSource, where the resumed splash starts the preview. The second goes through the
 * companion start helper, followed by a check of the zoom limits of its ZoomableDraweeView.
 */
package com.oblezo.delivery.screens.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.screens.splash.SplashActivity;
import com.oblezo.delivery.screens.preview.zoomable.DefaultZoomableController;
import com.oblezo.delivery.screens.preview.zoomable.ZoomableDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.oblezo.skillcup.R;

/**
 * The image preview: a screen asks the event hub to open an image and the running activity
 * opens ImagePreviewActivity with it; the preview zooms the picture between one and five times.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    private static final String URL = "https://storage.learning.example/images/office/full.png";

    @Test
    public void theHubOpensThePreviewFromTheRunningScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash finish its start-up before the queue of started activities is drained.
        ShadowLooper.idleMainLooper();
        // Draining empties the queue, so the intent read afterwards is the one openImage caused.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // whatever the launcher opened is not this test's business
        }

        ((DaggerAppComponent) SkillcupApp.getAppInjector()).forwardingDataSource().openImage(URL);
        ShadowLooper.idleMainLooper();

        // The intent is read from the splash, the screen running when openImage was called.
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertNotNull(preview);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void previewShowsTheImageAndZoomsBetweenOneAndFiveTimes() {
        Application app = ApplicationProvider.getApplicationContext();
        // Fresco must be ready before a Drawee view inflates, and the guard stops a second test in
        // the same process from initialising it again.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app);

        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ImagePreviewActivity.Companion.start(screen, URL);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, preview)
                .setup().get();
        ZoomableDraweeView image = activity.findViewById(R.id.zoomableDraweeView);
        assertNotNull(image.getController());

        DefaultZoomableController zoom = (DefaultZoomableController) image.getZoomableController();
        // Robolectric gives the view no real size, so bounds are set by hand; with both rectangles
        // 1000 by 1000, point 500,500 is the centre.
        zoom.setViewBounds(new RectF(0, 0, 1000, 1000));
        zoom.setImageBounds(new RectF(0, 0, 1000, 1000));
        // 8 lies above the 5 maximum and is clamped to 5, 2 lies within the range and is kept, and
        // 0.5 lies below the 1 minimum and is clamped to 1.
        image.zoomToPoint(8f, 500, 500);
        assertEquals(5f, zoom.getScale(), 0.001f);
        image.zoomToPoint(2f, 500, 500);
        assertEquals(2f, zoom.getScale(), 0.001f);
        image.zoomToPoint(0.5f, 500, 500);
        assertEquals(1f, zoom.getScale(), 0.001f);
    }
}
