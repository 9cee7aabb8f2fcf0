package content

import com.oblezo.domain.entity.cards.BasicCard

/**
 * An item that search and the content lists show: a title, a description, tags and an image.
 */
interface ContentItem {
    val label: String
    val description: String
    val hashtags: List<String>
    val cardType: BasicCard.Type?
    val searchableType: SearchableType

    fun getImageByWidth(width: Int): String?

    enum class SearchableType {
        FEED,
        TRAINING,
        DUEL,
        TRAJECTORY,
        UNDEFINED
    }
}
