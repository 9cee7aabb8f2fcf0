package app.hashtags

import app.convert.ValueConverter
import app.hashtag.CardHashTagObject
import com.oblezo.domain.entity.cards.BasicCard

/**
 * Converts a basic card into its hashtag objects; the reverse conversion is not supported.
 */
class BasicCardHashtagConverter : ValueConverter<BasicCard, List<CardHashTagObject>>() {
    /**
     * Each hashtag string becomes one object, indexed by its position in the card's list from 0;
     * no hashtags give an empty list.
     */
    override fun convert(input: BasicCard): List<CardHashTagObject> =
        input.hashtags.mapIndexed { index, s -> CardHashTagObject(input.guid, s, index) }

    /**
     * Always throws, so this converter only works one way.
     */
    override fun reverseConvert(output: List<CardHashTagObject>): BasicCard {
        throw UnsupportedOperationException()
    }
}
