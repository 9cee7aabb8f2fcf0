package app.ui;

/**
 * These are compile-time constants, so callers inline them and must be recompiled after a change.
 */
public final class ViewIds {
    public static final int primaryViewId = 2131362430;
    public static final int secondaryViewId = 2131362689;
}
