/*
 * Static helpers that wrap an AccessibilityEvent in an AccessibilityRecordCompat or read and set
 * its content change types, each passing straight to the platform event.
 */
package app.accessibility;

import android.annotation.SuppressLint;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventCompat {
    @Deprecated
    public static AccessibilityRecordCompat asRecord(AccessibilityEvent event) {
        // AccessibilityEvent extends AccessibilityRecord, so the event itself becomes the wrapped
        // record.
        return new AccessibilityRecordCompat(event);
    }

    @Deprecated
    @SuppressLint(value = "WrongConstant")
    public static int getContentChangeTypes(AccessibilityEvent event) {
        return event.getContentChangeTypes();
    }

    @Deprecated
    public static void setContentChangeTypes(AccessibilityEvent event, int contentChangeTypes) {
        event.setContentChangeTypes(contentChangeTypes);
    }
}
