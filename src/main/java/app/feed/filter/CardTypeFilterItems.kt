package app.feed.filter

import app.util2.toTagStringRes
import com.oblezo.domain.entity.cards.BasicCard

/**
 * The card types the feed can be filtered by, each titled with its tag, all unchecked.
 */
object CardTypeFilterItems {

    @JvmStatic
    fun create(): List<FilterItem> =
        BasicCard.Type.values()
            .filter { it != BasicCard.Type.UNSUPPORTED }
            .map { FilterItem(it.toTagStringRes(), it) }
}
