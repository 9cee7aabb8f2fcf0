package app.injectors

import androidx.annotation.ColorRes
import app.mapping.FloatIndexMapper

/**
 * Picks the colour of a trajectory's deadline and progress from the share of its time that is
 * left: the calm colour while more than 30 % remains, the first warning colour down to 10 %, the
 * second below that.
 */
class RemainingTimeColorMapper(
    @ColorRes private val calm: Int,
    @ColorRes private val warning: Int,
    @ColorRes private val urgent: Int
) : FloatIndexMapper {
    override fun mapToIndex(score: Float): Int = when {
        score > 0.3f -> calm
        score > 0.1f -> warning
        else -> urgent
    }
}
