/*
 * Renders HTML into a TextView and sends link clicks to a single listener that can be replaced or
 * cleared.
 */
package html.text;

import android.widget.TextView;

public interface HtmlRenderer {
    void render(TextView view, String html);

    void setLinkListener(LinkListener listener);

    void clearLinkListener();

    interface LinkListener {
        void onLinkClick(String url);
    }
}
