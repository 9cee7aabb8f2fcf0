package content;

import com.oblezo.domain.entity.quality.MediaQuality;

import java.util.List;

/**
 * Something shown with an image that the server sends in several qualities (widths).
 */
public interface ImageContent {

    List<MediaQuality> getImageContent();

    void setImageContent(List<MediaQuality> image);

    /** The URL of the quality that fits a view of this width. */
    String getImageByWidth(int width);

    String getImageUrl();

    final class Defaults {

        private Defaults() {
        }

        /** The URL of the first quality, "" when there is none. */
        public static String imageUrl(List<MediaQuality> image) {
            return image == null || image.isEmpty() ? "" : image.get(0).getUrl();
        }

        /**
         * The URL of the narrowest quality at least width wide, else of the widest one; null when
         * there is none.
         */
        public static String imageByWidth(int width, List<MediaQuality> image) {
            MediaQuality fit = null;
            MediaQuality widest = null;
            if (image == null) {
                return null;
            }
            for (MediaQuality quality : image) {
                if (quality == null) {
                    continue;
                }
                if (widest == null || quality.getWidth() > widest.getWidth()) {
                    widest = quality;
                }
                if (quality.getWidth() >= width && (fit == null || quality.getWidth() < fit.getWidth())) {
                    fit = quality;
                }
            }
            MediaQuality chosen = fit != null ? fit : widest;
            return chosen == null ? null : chosen.getUrl();
        }
    }
}
