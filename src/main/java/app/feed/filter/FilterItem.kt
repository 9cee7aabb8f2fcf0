/*
 * Holds one filter row: a string resource for its title, the card type it stands for, and a
 * checked flag that starts false.
 */
package app.feed.filter

import com.oblezo.domain.entity.cards.BasicCard

class FilterItem(private val titleResId: Int, private val cardType: BasicCard.Type) {
    private var checked = false

    fun getCardType(): BasicCard.Type {
        return cardType
    }

    fun getTitleResId(): Int {
        return titleResId
    }

    /**
     * Does the same as setChecked, since both only assign the flag.
     */
    fun updateChecked(checked: Boolean) {
        this.checked = checked
    }

    fun isChecked(): Boolean {
        return checked
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
