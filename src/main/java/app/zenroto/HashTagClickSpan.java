/*
 * A clickable span that paints its text in the given colour. On a tap, it passes the covered text,
 * minus its first character, to the callback.
 */
package app.zenroto;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A tappable hashtag in the highlighter's colour; a tap reports the tag without its leading '#'.
 */
public final class HashTagClickSpan extends ClickableSpan {

    public interface ClickCallback {
        void onHashTagClick(String hashTag);
    }

    private final int color;
    private final ClickCallback callback;

    public HashTagClickSpan(int color, ClickCallback callback) {
        this.color = color;
        this.callback = callback;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Only the colour is set and super is not called, so the underline ClickableSpan draws by
        // default is absent.
        paint.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        Spanned text = (Spanned) ((TextView) widget).getText();
        int start = text.getSpanStart(this);
        int end = text.getSpanEnd(this);
        // start + 1 skips the leading '#', so a span over "#java" reports "java". The widget must
        // be a TextView whose text is Spanned, or the casts throw.
        callback.onHashTagClick(text.subSequence(start + 1, end).toString());
    }
}
