package app.media2;

import com.oblezo.domain.entity.quality.MediaQuality;

import java.util.List;

/**
 * Stored media qualities: deleted by owner id, inserted as a list.
 */
public interface MediaQualityStore {

    void deleteByIds(final List<String> list);

    void insertAll(final List<MediaQuality> list);
}
