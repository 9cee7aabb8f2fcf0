/*
 * Html tag handler that marks the text output between each ol opening and closing tag with an
 * OrderedListMarkerSpan, keeping a stack of start offsets so each nested list gets its own range.
 */
package app.span

import android.text.Editable
import android.text.Html
import android.text.Spannable

import org.xml.sax.XMLReader

class OrderedListTagHandler : Html.TagHandler {

    private var listStart = 0
    private val outerListStarts = ArrayDeque<Int>()

    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        if (tag.equals("ol", ignoreCase = true)) {
            if (opening) {
                outerListStarts.addLast(listStart)
                listStart = output?.length ?: 0
            } else {
                val end = output?.length ?: 0
                // An empty list adds no span.
                if (listStart < end) {
                    output?.setSpan(OrderedListMarkerSpan(), listStart, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // Restores the enclosing list's start, and an unmatched closing tag falls back to
                // 0.
                listStart = outerListStarts.removeLastOrNull() ?: 0
            }
        }
    }

    class OrderedListMarkerSpan

    companion object
}
