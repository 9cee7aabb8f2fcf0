/*
 * Gives every side of every item half the spacing, so neighbours add up to the full gap. Spacing
 * 16 leaves 8 at the edges; spacing 15 rounds down to 7 per side.
 */
package feed.cards

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration2(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        rect.apply {
            bottom = spacing / 2
            top = spacing / 2
            left = spacing / 2
            right = spacing / 2
        }
    }
}
