package app.duels2

import androidx.annotation.DrawableRes

/**
 * One card of the opponent search carousel: placeholder opponents carry an empty avatarUrl and a
 * drawable in avatarRes, the real opponent avatarRes -1 and its avatar's URL.
 */
data class Opponent(
    val name: String,
    val position: String,
    val city: String,
    val avatarUrl: String?,
    @DrawableRes val avatarRes: Int
)
