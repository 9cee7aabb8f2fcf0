/*
 * Draws the theme's list divider as a full-width strip at the top edge of every child of one view
 * type, plus a second strip at the bottom of the adapter's last item. getItemOffsets reserves
 * matching space above those items and below the last one, and drawHorizontal paints into that
 * space inside the decorated bounds.
 */
package feed.cards

import kotlin.math.roundToInt
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class DividerItemDecoration(context: Context, private val viewType: Int) : RecyclerView.ItemDecoration() {

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    private val bounds = Rect()
    private var divider: Drawable? = null

    init {
        // Reads android.R.attr.listDivider from the context theme; divider stays null if the theme
        // gives none, and onDraw then draws nothing. The TypedArray has to be recycled after use.
        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        a.recycle()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Int
        val right: Int

        // With clipToPadding, the dividers stop at the padding and drawing is clipped to the
        // padded area; otherwise they span the whole width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        // Non-null here because onDraw returns early when divider is null.
        val divider = this.divider!!

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val itemViewType = parent.getChildViewHolder(child).itemViewType
            if (itemViewType == viewType) {
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding the rounded translationY keeps the divider with the item during
                // animations. Example: bounds.top 100 and intrinsicHeight 2 give a strip from 100
                // to 102.
                val top = bounds.top + child.translationY.roundToInt()
                var bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)

                // The last item also gets a divider at its bottom edge
                if (parent.getChildLayoutPosition(child) == state.itemCount - 1) {
                    bottom = bounds.bottom + child.translationY.roundToInt()
                    // Drawn inside the item's own bounds, ending at bounds.bottom, in the bottom
                    // offset that getItemOffsets reserves for the last item.
                    val bottomDividerTop = bottom - divider.intrinsicHeight
                    divider.setBounds(left, bottomDividerTop, right, bottom)
                    divider.draw(canvas)
                }
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemViewType = parent.getChildViewHolder(view).itemViewType
        // Only items of viewType get offsets here: the divider height above, and also below the
        // last item. A null divider gives zero offsets.
        if (itemViewType == viewType) {
            divider?.let {
                if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
                    outRect.set(0, it.intrinsicHeight, 0, it.intrinsicHeight)
                } else {
                    outRect.set(0, it.intrinsicHeight, 0, 0)
                }
            } ?: outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) {
            return
        }
        drawHorizontal(canvas, parent, state)
    }
}
