/*
 * Adds half the spacing on each inner side of every item, so neighbours end up the full spacing
 * apart while the first item's leading edge and the last item's trailing edge get none. Vertical
 * lists use top and bottom; horizontal lists use left and right, taking layout direction into
 * account.
 */
package feed.cards

import androidx.core.view.ViewCompat
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(spacing: Int, private val orientation: Orientation) : RecyclerView.ItemDecoration() {

    /**
     * Integer halving: 16 gives 8 per side and a gap of 16, while an odd 15 gives 7 per side and a
     * gap of 14.
     */
    private val spacing = spacing / 2

    enum class Orientation {
        HORIZONTAL,
        VERTICAL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildLayoutPosition(view)
        when (orientation) {
            SpacingItemDecoration.Orientation.VERTICAL -> {
                // Items with no layout position get zero on both sides.
                outRect.bottom = if (itemPosition == RecyclerView.NO_POSITION || itemPosition == state.itemCount - 1) 0 else spacing
                outRect.top = if (itemPosition == RecyclerView.NO_POSITION || itemPosition == 0) 0 else spacing
            }
            SpacingItemDecoration.Orientation.HORIZONTAL -> {
                val layoutDirection = ViewCompat.getLayoutDirection(parent)
                val endSpacing = if (itemPosition == RecyclerView.NO_POSITION || itemPosition == state.itemCount - 1) 0 else spacing
                val startSpacing = if (itemPosition == RecyclerView.NO_POSITION || itemPosition == 0) 0 else spacing
                // Start and end sides swap in right-to-left layouts
                when (layoutDirection) {
                    View.LAYOUT_DIRECTION_LTR -> {
                        outRect.left = startSpacing
                        outRect.right = endSpacing
                    }
                    View.LAYOUT_DIRECTION_RTL -> {
                        outRect.left = endSpacing
                        outRect.right = startSpacing
                    }
                }
            }
        }
    }
}
