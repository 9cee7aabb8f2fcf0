/*
 * Colours hashtags in one TextView, where a hashtag runs from a '#' up to, but not including, the
 * next space character or the end of the text. attach makes the text spannable, registers a
 * TextWatcher and runs a first pass; afterwards every non-empty text change strips the styling
 * spans and rescans the whole text. With a listener, each hashtag gets a HashTagClickSpan that
 * reports back through onHashTagClick, otherwise a plain ForegroundColorSpan. Spans are always set
 * on the attached view's text, so attach must run before any highlighting.
 */
package app.zenroto;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class HashTagHighlighter implements HashTagClickSpan.ClickCallback {

    private final List<Character> characters;
    private int color;
    private HashTagListener listener;
    private final TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is skipped; any other edit, even of one character, causes a full strip
            // and rescan rather than an update of the edited range.
            if (s.length() > 0) {
                clearSpans(s);
            }
        }
    };
    private TextView textView;

    public interface HashTagListener {
        void onHashTagClicked(String hashTag);
    }

    public static final class HashTagHighlighterFactory {
        public static HashTagHighlighter create(int color, HashTagListener listener) {
            return new HashTagHighlighter(color, listener, null);
        }
    }

    private void clearSpans(CharSequence charSequence) {
        Spannable text = (Spannable) textView.getText();
        // Takes every CharacterStyle span in range, not only the spans this class set.
        CharacterStyle[] foregroundSpans = text.getSpans(0, charSequence.length(), CharacterStyle.class);
        int length = foregroundSpans.length;
        int i = 0;
        while (i < length) {
            text.removeSpan(foregroundSpans[i]);
            i++;
        }
        highlightHashTags(charSequence);
    }

    // Index of the first space after the given position, or the text length if there is none.
    private int findSpaceIndex(CharSequence s, int nextSpaceIndex) {
        while (true) {
            nextSpaceIndex++;
            if (nextSpaceIndex >= s.length()) {
                nextSpaceIndex = -1;
                break;
            }
            if (Character.isSpaceChar(s.charAt(nextSpaceIndex))) {
                break;
            }
        }
        if (nextSpaceIndex == -1) {
            return s.length();
        }
        return nextSpaceIndex;
    }

    private void applySpan(int i, int nextSpaceIndex) {
        Spannable text = (Spannable) textView.getText();
        text.setSpan(listener != null ? new HashTagClickSpan(color, HashTagHighlighter.this) : new ForegroundColorSpan(color), i, nextSpaceIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void highlightHashTags(CharSequence s) {
        int start = 0;
        // The loop stops one short of the end, so a '#' as the very last character is not
        // coloured. For "a #tag b", indexes 0 and 1 are passed over, the '#' at 2 finds the space
        // at 6, the span [2,6) covers "#tag", and scanning goes on at 6 and ends at 7.
        while (start < s.length() - 1) {
            char c = s.charAt(start);
            int nextSpaceIndex = start + 1;
            if (c == '#') {
                // Scanning resumes after the span, so a second '#' inside the same word starts no
                // new tag: "#a#b" becomes one span.
                nextSpaceIndex = findSpaceIndex(s, start);
                applySpan(start, nextSpaceIndex);
            }
            start = nextSpaceIndex;
        }
    }

    @Override
    public void onHashTagClick(String hashTag) {
        this.listener.onHashTagClicked(hashTag);
    }

    public void attach(TextView target) {
        if (this.textView == null) {
            this.textView = target;
            target.addTextChangedListener(this.textWatcher);
            // Re-setting the text as SPANNABLE lets the later casts to Spannable succeed.
            this.textView.setText(this.textView.getText(), TextView.BufferType.SPANNABLE);
            if (this.listener != null) {
                // LinkMovementMethod passes touches to link spans in the text, and the transparent
                // highlight keeps a tap from tinting the hashtag.
                this.textView.setMovementMethod(LinkMovementMethod.getInstance());
                this.textView.setHighlightColor(Color.TRANSPARENT);
            }
            highlightHashTags(this.textView.getText());
            return;
        }
        throw new RuntimeException("TextView is not null. You need to create a unique HashTagHelper for every TextView");
    }

    private HashTagHighlighter(int color, HashTagListener hashTagListener, char... chars) {
        this.color = color;
        this.listener = hashTagListener;
        this.characters = new ArrayList();
        if (chars != null) {
            for (char c : chars) {
                this.characters.add(Character.valueOf(c));
            }
        }
    }
}
