/*
 * Wraps one AccessibilityRecord. Static methods set scroll limits and the source on a record
 * passed in, instance methods set the from and to indexes on the wrapped record, and equality and
 * hashing delegate to it.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
    private final AccessibilityRecord record;

    @Deprecated
    public AccessibilityRecordCompat(Object record) {
        // The argument must be an AccessibilityRecord or null; any other type throws
        // ClassCastException here.
        this.record = (AccessibilityRecord) record;
    }

    @Deprecated
    public static void setMaxScrollX(AccessibilityRecord record, int scrollX) {
        record.setMaxScrollX(scrollX);
    }

    @Deprecated
    public static void setMaxScrollY(AccessibilityRecord record, int scrollY) {
        record.setMaxScrollY(scrollY);
    }

    @Deprecated
    public static void setSource(AccessibilityRecord record, View source, int virtualDescendantId) {
        record.setSource(source, virtualDescendantId);
    }

    @Deprecated
    public void setFromIndex(int fromIndex) {
        this.record.setFromIndex(fromIndex);
    }

    @Deprecated
    public void setToIndex(int toIndex) {
        this.record.setToIndex(toIndex);
    }

    @Override
    @Deprecated
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Two wrappers are equal when both records are null or the wrapped records are equal; this
        // agrees with hashCode, which returns 0 for a null record.
        if (o instanceof AccessibilityRecordCompat) {
            AccessibilityRecordCompat other = (AccessibilityRecordCompat) o;
            AccessibilityRecord accessibilityRecord = this.record;
            if (accessibilityRecord == null) {
                return other.record == null;
            }
            return accessibilityRecord.equals(other.record);
        }
        return false;
    }

    @Override
    @Deprecated
    public int hashCode() {
        AccessibilityRecord accessibilityRecord = this.record;
        if (accessibilityRecord == null) {
            return 0;
        }
        return accessibilityRecord.hashCode();
    }
}
