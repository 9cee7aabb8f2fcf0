package mediaconverter;

import static org.junit.Assert.assertEquals;

import com.oblezo.domain.entity.quality.MediaQuality;

import org.junit.Test;

import app.media.MediaQualityObject;

/**
 * The trajectory and certificate lists keep their images in media_quality: a quality survives the
 * row and back, with the content type stored by its string and the version as the row's name.
 */
public class MediaQualityConverterTest {

    private final MediaQualityConverter converter = new MediaQualityConverter();

    @Test
    public void qualitySurvivesItsRow() {
        MediaQuality quality = new MediaQuality("img1", "tr1", null, MediaQuality.OwnerType.TRAJECTORY,
            MediaQuality.ContentType.IMAGE, "https://cdn.example/img1_big.png", "big", 800, 600, 1024.0, "png");

        MediaQualityObject row = converter.convert(quality);
        assertEquals("image", row.getType());
        assertEquals("big", row.getName());
        assertEquals("TRAJECTORY", row.getOwnerType());
        assertEquals(quality, converter.reverseConvert(row));
    }
}
