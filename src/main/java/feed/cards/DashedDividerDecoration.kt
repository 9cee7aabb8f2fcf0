/*
 * Draws dashed connector lines behind runs of adjacent list items of one view type and gives those
 * items equal padding on every side. The constructor converts the dp sizes to pixels once and
 * configures a single shared Paint. onDraw then walks the visible children and, for each one,
 * draws a half line up, down or both, depending on whether the neighbouring children share its
 * type.
 */
package feed.cards

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import app.util2.dpToPxFloat

/**
 * Draws dashed vertical connectors between adjacent children of view type viewType. With a null
 * viewType it draws nothing and adds no offsets. All size arguments are in dp.
 */
internal class DashedDividerDecoration(
        context: Context,
        dashGap: Int,
        dashLength: Int,
        strokeWidth: Int,
        inset: Int,
        verticalOffset: Int,
        color: Int,
        private val viewType: Int?
) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = Rect()

    /**
     * Pixel inset applied to all four sides of matching items in getItemOffsets.
     */
    private val inset: Int = dpToPx(inset, context)
    private val offset = dpToPxFloat(verticalOffset.toFloat(), context)

    init {
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dpToPxFloat(strokeWidth.toFloat(), context)
        // Dash pattern of one dash followed by one gap, starting with no phase.
        paint.pathEffect = DashPathEffect(floatArrayOf(dpToPxFloat(dashLength.toFloat(), context), dpToPxFloat(dashGap.toFloat(), context)), 0f)
    }

    private fun drawConnectors(canvas: Canvas, parent: RecyclerView) {
        viewType ?: return
        canvas.save()

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val itemViewType = parent.getChildViewHolder(child).itemViewType

            // Children without an adapter position, such as ones being removed, get no connector.
            if (viewType != itemViewType || parent.getChildAdapterPosition(child) == RecyclerView.NO_POSITION) continue

            val nextItemViewType: Int? = if (i + 1 < childCount) {
                parent.getChildViewHolder(parent.getChildAt(i + 1)).itemViewType
            } else {
                null
            }

            val prevItemViewType: Int? = if (i - 1 >= 0) {
                parent.getChildViewHolder(parent.getChildAt(i - 1)).itemViewType
            } else {
                null
            }

            // Connect to neighbours of the same group only
            val drawUp = prevItemViewType == itemViewType
            val drawDown = nextItemViewType == itemViewType

            // bounds include the decoration insets, so a half line from the centre down to
            // bounds.bottom meets the next item's half line from its bounds.top, forming one
            // unbroken line across the gap.
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val startX = child.x + offset
            val initialAlpha = paint.alpha
            // Lines fade with the child: an alpha of 0.5 gives (0.5 * 255).toInt() = 127. The
            // prior alpha is restored after each child because the paint is shared by all of them.
            paint.alpha = (child.alpha * 255).toInt()
            val centerY = child.y + child.height / 2
            if (drawUp) {
                canvas.drawLine(startX, bounds.top + child.translationY, startX, centerY, paint)
            }
            if (drawDown) {
                canvas.drawLine(startX, centerY, startX, bounds.bottom + child.translationY, paint)
            }
            paint.alpha = initialAlpha
        }

        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemViewType = parent.getChildViewHolder(view).itemViewType
        if (viewType == null || itemViewType != viewType) {
            outRect.set(0, 0, 0, 0)
        } else {
            outRect.set(inset, inset, inset, inset)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }

        drawConnectors(canvas, parent)
    }
}
