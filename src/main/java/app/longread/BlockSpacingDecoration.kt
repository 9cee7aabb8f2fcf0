/*
 * Adds padding and dividers around file-attachment groups in a RecyclerView. getItemOffsets gives
 * header and file rows horizontal padding and puts bottom spacing only under a collapsed header or
 * under the last file of a group, so an expanded header and its files read as one block. onDraw
 * then draws the theme's list divider on those same rows: at the top of each header, and at the
 * bottom wherever that spacing was given. drawTop and drawBottom turn each kind of divider on or
 * off.
 */
package app.longread

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.attachments.FileAttachmentHeaderViewHolder
import app.attachments.FileAttachmentInfoViewHolder
import app.util2.dpToPx

/**
 * Provides spacing between blocks and inside blocks
 */
class BlockSpacingDecoration(
    context: Context,
    verticalSpacingDp: Int = 0,
    horizontalSpacingDp: Int = 0,
    private val useDecoratedBounds: Boolean = false,
    private val drawTop: Boolean = true,
    private val drawBottom: Boolean = true,
) : RecyclerView.ItemDecoration() {

    /**
     * Converted from dp to pixels once, at construction, and reused for every row.
     */
    private val verticalSpacing = dpToPx(verticalSpacingDp, context)
    private val horizontalSpacing = dpToPx(horizontalSpacingDp, context)

    /**
     * Resolved in init from the theme's android:listDivider; its intrinsic height is used as the
     * divider thickness.
     */
    private var divider: Drawable?

    init {
        // Index 0 of the TypedArray matches the single attribute in attrs; recycle returns the
        // array to the framework and must follow the read.
        val a = context.obtainStyledAttributes(attrs)
        divider = a.getDrawable(0)
        a.recycle()
    }

    /**
     * Example for an expanded group of three files: the header and the first two files get bottom
     * 0, and the third file gets verticalSpacing. Holders of any other type leave outRect
     * untouched.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.getChildViewHolder(view)

        when (viewHolder) {
            is FileAttachmentHeaderViewHolder -> {
                // Note: we don't leave the gap between group holder and its child views
                val bottom = if (viewHolder.isExpanded) 0 else verticalSpacing
                // An expanded header has no bottom gap, so its first file sits directly beneath
                // it.
                outRect.set(horizontalSpacing, 0, horizontalSpacing, bottom)
            }
            is FileAttachmentInfoViewHolder -> {
                // Note: only the last item of the group gets the bottom spacing
                val bottom = if (viewHolder.isLast) verticalSpacing else 0
                outRect.set(horizontalSpacing, 0, horizontalSpacing, bottom)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()

        val childCount = parent.childCount
        val bounds = Rect()

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            // Only the horizontal extent of bounds is used; the top and bottom of each divider
            // come from child.y below.
            if (useDecoratedBounds) {
                parent.getDecoratedBoundsWithMargins(child, bounds)
            } else {
                // child.x includes translation, so dividers follow rows while they animate.
                bounds.set(
                    Math.round(child.x),
                    0,
                    Math.round(child.x) + child.width,
                    0
                )
            }

            val viewHolder = parent.getChildViewHolder(child)

            when (viewHolder) {
                is FileAttachmentHeaderViewHolder -> {
                    if (drawTop) {
                        // The top divider lies inside the header's top edge and runs down by its
                        // intrinsic height.
                        val top = Math.round(child.y)
                        val divider = divider!!
                        divider.setBounds(bounds.left, top, bounds.right, top + divider.intrinsicHeight)
                        divider.draw(c)
                    }

                    if (!viewHolder.isExpanded && drawBottom) {
                        // The bottom divider is drawn just inside the row's bottom edge, above the
                        // spacing gap rather than in it.
                        val bottom = Math.round(child.y) + child.height
                        val divider = divider!!
                        divider.setBounds(bounds.left, bottom - divider.intrinsicHeight, bounds.right, bottom)
                        divider.draw(c)
                    }
                }
                is FileAttachmentInfoViewHolder -> {
                    if (viewHolder.isLast && drawBottom) {
                        val bottom = Math.round(child.y) + child.height
                        val divider = divider!!
                        divider.setBounds(bounds.left, bottom - divider.intrinsicHeight, bounds.right, bottom)
                        divider.draw(c)
                    }
                }
                else -> {}
            }
        }
        c.restore()
    }

    companion object {
        /**
         * The only attribute read; its position here sets the index used in init.
         */
        private val attrs = intArrayOf(android.R.attr.listDivider)
    }
}
