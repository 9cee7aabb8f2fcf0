/*
 * Renders a longread's text blocks for the adapter-delegates library. isForViewType claims only
 * LongreadBlockText items, onCreateViewHolder inflates the binding, and bind turns the block's
 * HTML into spanned text. bind also replaces every link span, so a tap calls the onLinkClick given
 * to the constructor with the link's URL instead of the default URLSpan handling.
 */
package app.longread

import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LongreadTextBinding
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * A text block of a longread, its HTML rendered; a tapped link goes to onLinkClick.
 */
class TextBlockDelegate(
    private val onLinkClick: (String) -> Unit
) : AbsListItemAdapterDelegate<LongreadBlockText, LongreadBlock, TextBlockDelegate.TextViewHolder>() {

    override fun isForViewType(item: LongreadBlock, items: MutableList<LongreadBlock>, position: Int): Boolean =
        item is LongreadBlockText

    override fun onCreateViewHolder(parent: ViewGroup): TextViewHolder =
        TextViewHolder(LongreadTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: LongreadBlockText, holder: TextViewHolder, payloads: MutableList<Any>) {
        holder.bind(item, onLinkClick)
    }

    class TextViewHolder(private val binding: LongreadTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LongreadBlockText, onLinkClick: (String) -> Unit) {
            val spanned = HtmlCompat.fromHtml(item.getText2(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            val text = android.text.SpannableStringBuilder(spanned)
            // Each URLSpan is removed and re-added as a subclass over the same start and end with
            // flag 0. The subclass's onClick reports the URL to onLinkClick rather than opening
            // it.
            text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                text.removeSpan(span)
                text.setSpan(object : URLSpan(span.url) {
                    override fun onClick(widget: View) = onLinkClick(url)
                }, start, end, 0)
            }
            binding.text.text = text
            // Link spans get their onClick only under LinkMovementMethod; without it the links are
            // drawn but taps do nothing.
            binding.text.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
