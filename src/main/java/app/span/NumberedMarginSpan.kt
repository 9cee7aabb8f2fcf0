/*
 * Leading-margin span that reserves indent plus gapWidth pixels on every line and draws "number."
 * right-aligned at x + indent on the span's first line; number 3 with indent 40 ends "3." at x +
 * 40.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class NumberedMarginSpan(
        private val number: Int,
        private val indent: Int,
        private val gapWidth: Int
) : LeadingMarginSpan {

    override fun drawLeadingMargin(c: Canvas, p: Paint,
                                   x: Int, dir: Int,
                                   top: Int, baseline: Int, bottom: Int,
                                   text: CharSequence,
                                   start: Int, end: Int,
                                   first: Boolean, layout: Layout) {
        // The number is drawn only on the line where the span starts
        if (text is Spanned && text.getSpanStart(this) == start) {
            // The paint is shared with the text layout, so its alignment is restored after
            // drawing.
            val align = p.textAlign
            p.textAlign = Paint.Align.RIGHT
            c.drawText("$number.", (x + indent).toFloat(), baseline.toFloat(), p)
            p.textAlign = align
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // The first flag is ignored, so wrapped lines indent as far as the numbered one.
        return indent + gapWidth
    }
}
