/*
 * Declares deleting rows by id, bulk inserting rows and removing duel rows.
 */
package app.media;

import java.util.List;

public interface MediaQualityDao {

    public abstract void deleteByIds(final List<String> idList);

    public abstract void insertAll(final List<MediaQualityObject> mediaQualityList);

    public abstract void deleteDuels();
}
