package media;

import com.oblezo.domain.entity.quality.MediaQuality;

import java.util.List;

/**
 * A card that plays audio from the qualities the server sends.
 */
public interface AudioSource {

    List<MediaQuality> getAudioContent();

    void setAudioContent(List<MediaQuality> audioContent);
}
