package app.resources3;

public final class ResourceIds {
    /**
     * A compile-time constant, so other classes inline the value and must be recompiled when it
     * changes.
     */
    public static final int resourceId = 2131363190;
}
