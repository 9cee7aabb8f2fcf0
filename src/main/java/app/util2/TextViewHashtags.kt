/*
 * Binds hashtag lists into a TextView, either showing them as space-separated #tags with a
 * clickable highlighter or hiding the view when there is nothing to show. The card and model
 * helpers narrow their input down to bindHashtags, which sets visibility, text and highlighter
 * together.
 */
package app.util2

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.zenroto.HashTagHighlighter
import com.oblezo.domain.entity.cards.BasicCard
import content.ContentItem
import themes.ThemeColors
import ru.oblezo.skillcup.R

fun TextView.bindCardHashtags(
    card: BasicCard?,
    onTagClicked: (String) -> Unit
): HashTagHighlighter? {
    // Tags show only for a non-null card that has neither a training id nor a trajectory id. A
    // null card gives false.
    val shouldShow = { card?.let { it.trainingId == null && it.trajectoryId == null } == true }
    return bindHashtagsFromModel(card, shouldShow = shouldShow, onTagClicked = onTagClicked)
}

fun TextView.bindHashtagsFromModel(
    model: ContentItem?,
    highlighter: HashTagHighlighter? = null,
    shouldShow: () -> Boolean = { true },
    onTagClicked: (String) -> Unit
): HashTagHighlighter? {
    return bindHashtags(model?.hashtags.orEmpty(), highlighter, shouldShow, onTagClicked)
}

fun TextView.bindHashtags(
    tags: List<String>,
    highlighter: HashTagHighlighter? = null,
    shouldShow: () -> Boolean = { true },
    onTagClicked: (String) -> Unit
): HashTagHighlighter? {
    val shouldDisplay = shouldShow() && tags.isNotEmpty()
    visibility = if (shouldDisplay) View.VISIBLE else View.GONE

    val effectiveHighlighter = when {
        shouldDisplay -> {
            // For tags [a, b], the text becomes "#a #b".
            text = tags.joinToString(" ") { "#$it" }
            // A supplied highlighter is returned as is. Otherwise a new one is built with the
            // themed tag color, falling back to dodger_blue, and attached to this view.
            highlighter ?: HashTagHighlighter.HashTagHighlighterFactory.create(
                ThemeColors.resolveColor(
                    this,
                    R.attr.colorTags,
                    ContextCompat.getColor(
                        context,
                        R.color.dodger_blue
                    )
                ), HashTagHighlighter.HashTagListener(onTagClicked)
            ).also { it.attach(this) }
        }
        else -> {
            text = ""
            null
        }
    }

    if (effectiveHighlighter == null) {
        visibility = View.GONE
        text = ""
    }
    return effectiveHighlighter
}
