/*
 * Menu entry made of a label, an optional icon id and a click listener.
 */
package menu

import android.view.View

data class MenuItem(
    val text: String,
    val icon: Int?,
    val onClickListener: View.OnClickListener
)
