package app.convert;

import com.oblezo.domain.entity.quality.MediaQuality;

/**
 * Builds an O from an I for the owner named by ownerId, childId, subChildId and ownerType.
 */
public interface MediaFactory<I,O> {
	O create(String ownerId, String childId, String subChildId, MediaQuality.OwnerType ownerType, I image);
}
