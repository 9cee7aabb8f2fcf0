package scroll

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls a training's card list so that the card at the position comes to the top. */
class CardSmoothScroller(context: Context, position: Int) : LinearSmoothScroller(context) {

    init {
        targetPosition = position
    }

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
