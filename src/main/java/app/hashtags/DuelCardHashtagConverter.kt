package app.hashtags

import app.convert.ValueConverter
import app.duel.model.DuelHashTag
import com.oblezo.domain.entity.cards.DuelCard

/**
 * Converts a duel card into its hashtag objects; the reverse conversion is not supported.
 */
class DuelCardHashtagConverter : ValueConverter<DuelCard, List<DuelHashTag>>() {
    /**
     * Each hashtag gets its list position, from 0, as its index; order is kept.
     */
    override fun convert(input: DuelCard): List<DuelHashTag> =
        input.hashtags.mapIndexed { index, s -> DuelHashTag(input.guid, s, index) }

    /**
     * Always throws; only the forward conversion works.
     */
    override fun reverseConvert(output: List<DuelHashTag>): DuelCard {
        throw UnsupportedOperationException()
    }
}
