/*
 * Holds one longread text block, built by copying the id and text out of a domain card text item.
 */
package app.longread

import com.oblezo.domain.entity.cards.LongreadCard

data class LongreadBlockText(
    override val id: String,
    private val text: String
): LongreadBlock {
    fun getText2(): String = text

    companion object Factory {
        fun create(item: LongreadCard.LongreadText): LongreadBlockText {
            val id = item.getId()
            val text = item.getText()
            return LongreadBlockText(
                id = id,
                text = text,
            )
        }
    }
}
