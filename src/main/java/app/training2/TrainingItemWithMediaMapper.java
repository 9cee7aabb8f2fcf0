/*
 * Builds a TrainingItem from a TrainingObjectWithPosition, which wraps a Training2 row together
 * with its hashtags, media and position data. Only the reverse direction works. The categories
 * come from the wrapper's guid, the hashtags from the hashtag objects, and the media from the
 * injected media converter.
 */
package app.training2;

import com.oblezo.domain.entity.quality.MediaQuality;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.ArrayList;
import java.util.List;

import app.convert.ValueConverter;
import app.hashtag.TrainingHashTagObject;
import app.media.MediaQualityObject;
import app.training.data.Training2;
import app.training.data.TrainingObjectWithPosition;

public class TrainingItemWithMediaMapper extends ValueConverter<TrainingItem, TrainingObjectWithPosition> {
    private final ValueConverter<MediaQuality, MediaQualityObject> mediaMapper;

    /**
     * The media converter's reverse direction turns each MediaQualityObject into a MediaQuality.
     */
    public TrainingItemWithMediaMapper(ValueConverter<MediaQuality, MediaQualityObject> mediaMapper) {
        this.mediaMapper = mediaMapper;
    }

    @Override
    public TrainingObjectWithPosition convert(final TrainingItem value) {
        // Any call throws, so only reverseConvert can be used.
        throw new UnsupportedOperationException("This method isn't supported");
    }


    @Override
    public TrainingItem reverseConvert(final TrainingObjectWithPosition source) {
        // The outer getTrainingObject holds the hashtags and media, and its inner
        // getTrainingObject is the Training2 row.
        Training2 data = source.getTrainingObject().getTrainingObject();
        final List<String> thumb = splitToList(data.getCardGuids());
        final List<String> categoryId = new ArrayList<>();
        final List<String> hash = new ArrayList<>();
        // The category list holds at most one guid, the wrapper's own; a null guid leaves it
        // empty.
        final String guid = source.getGuid();
        if (guid != null) {
            categoryId.add(guid);
        }
        if (!source.getTrainingObject().getTrainingHashTags().isEmpty()) {
            List<TrainingHashTagObject> hashTag = source.getTrainingObject().getTrainingHashTags();
            List<String> hashStr = new ArrayList<>();
            if (!hashTag.isEmpty()) {
                // Hashtag strings are copied in the stored order; with no hashtags the list stays
                // empty.
                for (TrainingHashTagObject ht : hashTag) {
                    hashStr.add(ht.getHashTag());
                }
            }
            hash.addAll(hashStr);
        }

        TrainingItem item = new TrainingItem(
                data.getGuid(),
                data.getName(),
                data.getDescription(),
                data.getThumbnailUrl(),
                data.getDurationMillis(),
                thumb,
                hash,
                categoryId,
                data.getPosition(),
                data.isLocked(),
                data.getLikesCount(),
                data.isCompleted(),
                data.getShareCount(),
                data.getRank(),
                data.getTotal(),
                data.getRatio(),
                data.getLevel()
        );

        // A null next position becomes 0, and 3 stays 3.
        item.setProgress(source.getNextPosition() != null ? source.getNextPosition() : 0);
        // Sets the wrapper's position on the item after construction, in addition to the row
        // position passed above.
        item.setPosition(source.getPosition());
        // map media
        item.setImageContent(mediaMapper.reverseList(source.getTrainingObject().getMedia()));

        return item;
    }
}
