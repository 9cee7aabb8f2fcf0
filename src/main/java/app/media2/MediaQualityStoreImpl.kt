/*
 * Stores media qualities through the DAO, converting the domain list to storage objects first, and
 * deletes rows by id.
 */
package app.media2

import app.convert.ValueConverter
import app.media.MediaQualityDao
import app.media.MediaQualityObject
import com.oblezo.domain.entity.quality.MediaQuality

class MediaQualityStoreImpl(private val dao: MediaQualityDao, private val converter: ValueConverter<MediaQuality, MediaQualityObject>) :
        MediaQualityStore {
    override fun deleteByIds(ids: List<String>) {
        dao.deleteByIds(ids)
    }

    override fun insertAll(qualities: List<MediaQuality>) {
        // An empty list skips both the conversion and the DAO call.
        if (qualities.isNotEmpty()) {
            dao.insertAll(converter.convertList(qualities))
        }
    }

}
