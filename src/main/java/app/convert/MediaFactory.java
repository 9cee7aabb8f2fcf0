package app.convert;

import com.oblezo.domain.entity.quality.MediaQuality;

/**
 * Builds an O from data, format, storage, owner type and an I.
 */
public interface MediaFactory<I,O> {
	O create(String data, String format, String storage, MediaQuality.OwnerType ownerType, I image);
}
