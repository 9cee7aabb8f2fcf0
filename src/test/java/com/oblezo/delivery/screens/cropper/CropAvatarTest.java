package com.oblezo.delivery.screens.cropper;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.canhub.cropper.CropImageView;
import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.content.AuthManager;
import app.duel.SignedIn;
import app.imagepicker.ImageCropContract;
import server.StandInServer;
import ru.oblezo.skillcup.R;

/**
 * The avatar's crop step: the crop screen, given no image, opens the gallery (no camera here) through
 * its picker; the picked image loads into the CanHub cropper, Save crops it to the oval's square and
 * the screen returns the cropped file, which ImageCropContract reads back, and AuthManager uploads it
 * as the profile's avatar; Up cancels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropAvatarTest {

    /**
     * The cropper asks EGL for the GPU's largest texture once and keeps it; Robolectric has no EGL,
     * so the value a phone reports is set beforehand.
     */
    @Before
    public void gpuTextureLimit() throws Exception {
        Field limit = Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize");
        limit.setAccessible(true);
        limit.setInt(null, 4096);
        // FileProvider keeps each authority's folders in a static cache, and Robolectric gives each
        // test new folders: forget those of earlier tests.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void pickedImageIsCroppedAndReturned() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Uri picked = Uri.fromFile(image(app, 400, 300));
        CropImageView.CropResult result = cropPicked(picked);

        assertEquals(picked, result.getOriginalUri());
        Bitmap cropped;
        try (InputStream in = app.getContentResolver().openInputStream(result.getUriContent())) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertNotNull(cropped);
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    /**
     * The step after the crop (ProfileViewModel.uploadAvatar, whose screen is not in the build yet):
     * AuthManager sends the cropped image (POST /v3/resources/upload), sets the link it gets as the
     * profile's image (PATCH /v3/user/profile) and keeps it in the stored profile.
     */
    @Test
    public void croppedAvatarIsUploadedToTheProfile() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            DaggerAppComponent component = SignedIn.as("anna@acme.example", "secret1");
            Application app = ApplicationProvider.getApplicationContext();
            AuthManager profile = component.authManager();
            profile.refreshProfile().blockingAwait();
            CropImageView.CropResult result = cropPicked(Uri.fromFile(image(app, 400, 300)));

            profile.uploadAvatar(result.getUriContent(), app).blockingAwait();

            String avatar = profile.getProfile().getAvatar();
            assertTrue(avatar, avatar.startsWith("https://storage.learning.example/resources/"));
            JsonObject anna = server.store().userByLogin("anna@acme.example");
            assertEquals(avatar, anna.getAsJsonObject("image").get("url").getAsString());
            assertEquals(1, server.store().list("resources").size());
        }
    }

    /** Opens the crop screen with no image as the Profile tab does, picks the image in the gallery and saves the crop. */
    private static CropImageView.CropResult cropPicked(Uri picked) {
        Application app = ApplicationProvider.getApplicationContext();
        ImageCropContract contract = new ImageCropContract();
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class,
                contract.createIntent(app, Uri.EMPTY)).setup().get();

        ShadowActivity shadow = shadowOf(screen);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        CropImageView cropper = screen.findViewById(R.id.cropImageView);
        until(() -> cropper.getWholeImageRect() != null);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.save_item));
        until(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CropImageView.CropResult result = contract.parseResult(shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(result.isSuccessful());
        return result;
    }

    @Test
    public void upCancels() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ImageCropContract contract = new ImageCropContract();
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class,
                contract.createIntent(app, Uri.fromFile(image(app, 200, 200)))).setup().get();

        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(!contract.parseResult(Activity.RESULT_CANCELED, null).isSuccessful());
    }

    private static File image(Application app, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(40, 120, 200));
        File file = new File(app.getCacheDir(), "picked-" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
