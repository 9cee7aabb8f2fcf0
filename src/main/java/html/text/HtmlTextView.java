/*
 * Turns HTML into styled text with HtmlCompat and an ordered-list tag handler, then rewrites the
 * resulting spans. Bullets inside ordered-list markers become numbered margins, the remaining
 * bullets get a gap of 24, trailing newlines are trimmed, and URL spans become clickable spans
 * without underline. render and setTextNoLinks both go through applyText, which measures
 * digitWidth from the target view before building the text. Emoji processing runs only once
 * EmojiCompat has loaded.
 */
package html.text;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.span.NumberedMarginSpan;
import app.span.OrderedListTagHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtmlTextView implements HtmlRenderer {
    private final Html.TagHandler tagHandler = new OrderedListTagHandler();
    /**
     * Width of the digit "7" in the last rendered view's paint. computeIndent reads it, so it must
     * be measured before the text is built.
     */
    private float digitWidth;
    /**
     * Read when a link is clicked, not when the text is built, so changing or clearing the
     * listener also affects text already on screen.
     */
    private LinkListener linkListener = null;

    private SpannableStringBuilder buildSpannable(String html) {
        SpannableStringBuilder spanned;
        if (html == null || html.isEmpty()) {
            spanned = new SpannableStringBuilder("");
        } else {
            spanned = buildSpannedText(fixEmptyParagraphs(html));
        }
        if (androidx.emoji2.text.EmojiCompat.get().getLoadState() == androidx.emoji2.text.EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return (SpannableStringBuilder) androidx.emoji2.text.EmojiCompat.get().process(spanned);
        }
        return spanned;
    }

    private void applyText(TextView view, String html, boolean withLinks) {
        if (view == null) {
            return;
        }
        // Empty input clears the view and leaves its movement method as it was.
        if (html == null || html.isEmpty()) {
            view.setText("");
            return;
        }
        // setTextNoLinks skips this, so its links respond only if the view already has a movement
        // method that handles clicks.
        if (withLinks) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        this.digitWidth = view.getPaint().measureText("7");
        view.setText(buildSpannable(html), TextView.BufferType.SPANNABLE);
    }

    private SpannableStringBuilder buildSpannedText(String html) {
        // 63 equals HtmlCompat.FROM_HTML_MODE_COMPACT. The null image getter means img tags load
        // no images.
        SpannableStringBuilder result = new SpannableStringBuilder(androidx.core.text.HtmlCompat.fromHtml(html, 63, null, this.tagHandler));
        // Ordered lists: replace the bullets inside each list with numbered margins
        for (OrderedListTagHandler.OrderedListMarkerSpan marker : result.getSpans(0, result.length(), OrderedListTagHandler.OrderedListMarkerSpan.class)) {
            int listSpanStart = result.getSpanStart(marker);
            int listSpanEnd = result.getSpanEnd(marker);
            // Maps each bullet's start to its end, because getSpans gives no text order; only the
            // starts are sorted afterwards.
            Map<Integer, Integer> bulletRanges = new HashMap<>();
            List<Integer> bulletStarts = new ArrayList<>();
            for (BulletSpan bullet : result.getSpans(listSpanStart, listSpanEnd, BulletSpan.class)) {
                int start = result.getSpanStart(bullet);
                bulletStarts.add(Integer.valueOf(start));
                bulletRanges.put(Integer.valueOf(start), Integer.valueOf(result.getSpanEnd(bullet)));
                // Removed here so the plain-bullet pass below does not restyle these list items.
                result.removeSpan(bullet);
            }
            Collections.sort(bulletStarts);
            // The indent fits the widest number; for example, 12 items give 2 digits, and with
            // digitWidth 10.4 the indent is ceil(10.4 * 2.5) = 26.
            int digitCount = String.valueOf(bulletStarts.size()).length();
            int numIndent = computeIndent(digitCount);
            for (int index = 0; index < bulletStarts.size(); index++) {
                Integer bulletStart = bulletStarts.get(index);
                Integer bulletEnd = bulletRanges.get(bulletStart);
                if (bulletEnd != null) {
                    // Numbering starts at 1 in start-offset order, so the first item in the text
                    // gets 1.
                    result.setSpan(new NumberedMarginSpan(index + 1, numIndent, 24), bulletStart.intValue(), bulletEnd.intValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            result.removeSpan(marker);
        }
        // Only bullets outside ordered lists remain at this point; each is replaced by a
        // BulletSpan with a gap width of 24 over the same range.
        for (BulletSpan bullet : result.getSpans(0, result.length(), BulletSpan.class)) {
            int spanStart = result.getSpanStart(bullet);
            int spanEnd = result.getSpanEnd(bullet);
            result.removeSpan(bullet);
            result.setSpan(new BulletSpan(24), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Strips trailing separators left by paragraph breaks; for example, "Hi\n\n" becomes "Hi".
        // This runs after the span moves, so the spans shrink along with the deleted text.
        while (result.length() > 0 && result.charAt(result.length() - 1) == '\n') {
            result.replace(result.length() - 1, result.length(), "");
        }
        for (URLSpan urlSpan : result.getSpans(0, result.length(), URLSpan.class)) {
            makeClickable(result, urlSpan);
        }
        return result;
    }

    private int computeIndent(int digitsCount) {
        return (int) Math.ceil(this.digitWidth * (digitsCount + 0.5f));
    }

    /**
     * Keeps the original range and flags, and looks up the URL only when clicked.
     */
    private void makeClickable(SpannableStringBuilder result, final URLSpan urlSpan) {
        int start = result.getSpanStart(urlSpan);
        int end = result.getSpanEnd(urlSpan);
        int flags = result.getSpanFlags(urlSpan);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = urlSpan.getURL();
                if (HtmlTextView.this.linkListener != null) {
                    HtmlTextView.this.linkListener.onLinkClick(url);
                }
            }

            @Override
            public void updateDrawState(TextPaint drawState) {
                super.updateDrawState(drawState);
                // The link keeps the colour set by super but loses its underline.
                drawState.setUnderlineText(false);
            }
        };
        result.setSpan(clickable, start, end, flags);
        result.removeSpan(urlSpan);
    }

    @Override
    public void setLinkListener(LinkListener listener) {
        this.linkListener = listener;
    }

    public void setTextNoLinks(TextView view, String html) {
        applyText(view, html, false);
    }

    /**
     * Only the exact text "<p></p>" matches. Paragraphs with attributes or inner whitespace are
     * left alone, while a matched empty paragraph keeps a blank line because it now holds a <br>.
     */
    public String fixEmptyParagraphs(String html) {
        return html.replaceAll("(<p></p>)", "<p><br></p>");
    }

    @Override
    public void render(TextView view, String html) {
        applyText(view, html, true);
    }

    @Override
    public void clearLinkListener() {
        this.linkListener = null;
    }
}
