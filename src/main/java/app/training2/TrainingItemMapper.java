/*
 * Maps a TrainingItem to a Training2 row and back. The card guid and category guid lists are
 * flattened into one string each by the inherited joinStrings helper, and splitToList restores
 * them as lists. convert writes no hashtags, and reverseConvert passes a new empty hashtag list,
 * so hashtags are lost on a round trip.
 */
package app.training2;

import com.oblezo.domain.entity.training.TrainingItem;

import java.util.ArrayList;
import java.util.List;

import app.convert.ValueConverter;
import app.training.data.Training2;

public class TrainingItemMapper extends ValueConverter<TrainingItem, Training2> {
    @Override
    public Training2 convert(final TrainingItem value) {
        // The card guid list becomes one string in the slug argument; reverseConvert reads it back
        // through getCardGuids.
        final String slug = joinStrings(value.getCards());
        final String categoryId = joinStrings(value.getCategoryGuid());

        // The arguments are positional, and several share a type, so the order must follow the
        // Training2 constructor.
        return new Training2(value.getGuid(),
                value.getLabel(),
                value.getText(),
                value.getImage(),
                value.getApproxMinutes(),
                value.getFavoritesCount(),
                value.isFavorite(),
                value.getLikesCount(),
                slug,
                categoryId,
                value.isShare(),
                value.getShareCount(),
                value.getShareViewCount(),
                value.isShareable(),
                value.getRating(),
                value.getRatingCount());
    }


    @Override
    public TrainingItem reverseConvert(final Training2 value) {
        final List<String> thumb = splitToList(value.getCardGuids());
        final List<String> categoryId = splitToList(value.getCategoryGuid());
        // A new empty list, so the returned item never carries hashtags.
        final List<String> hash = new ArrayList<>();

        // The constructor takes the split card list before the hashtag list, then the category
        // list.
        TrainingItem item = new TrainingItem(
                value.getGuid(),
                value.getName(),
                value.getDescription(),
                value.getThumbnailUrl(),
                value.getDurationMillis(),
                thumb,
                hash,
                categoryId,
                value.getPosition(),
                value.isLocked(),
                value.getLikesCount(),
                value.isCompleted(),
                value.getShareCount(),
                value.getRank(),
                value.getTotal(),
                value.getRatio(),
                value.getLevel()
        );

        return item;
    }
}
