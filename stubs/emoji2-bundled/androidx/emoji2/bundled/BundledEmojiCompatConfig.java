package androidx.emoji2.bundled;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

/**
 * Stand-in for androidx.emoji2:emoji2-bundled (not served here, and its font is not shipped). It
 * loads no emoji font: EmojiCompat ends in its failed state and text is shown with the system
 * emoji.
 */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super(loaderCallback -> loaderCallback.onFailed(
                new IllegalStateException("no bundled emoji font in this build")));
    }
}
