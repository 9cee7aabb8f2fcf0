/*
 * A ClickableSpan that passes a click on to an accessibility node action, handing over its span
 * id.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableSpanCommand extends ClickableSpan {
    private final int actionId;
    private final AccessibilityNodeInfoCompat action;
    private final int spanId;

    public ClickableSpanCommand(int id, AccessibilityNodeInfoCompat info, int actionId) {
        this.spanId = id;
        this.action = info;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        // The span id goes into the Bundle under the ACCESSIBILITY_CLICKABLE_SPAN_ID key; the
        // clicked View argument is not used.
        Bundle b = new Bundle();
        b.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.action.performAction(this.actionId, b);
    }
}
