package app.media2;

import com.oblezo.domain.entity.quality.MediaQuality;

import java.util.List;

/**
 * Names and qualities are delivered by two separate calls, each with its own list.
 */
public interface MediaQualityListener {

    void setNames(final List<String> list);

    void setQualities(final List<MediaQuality> list);
}
