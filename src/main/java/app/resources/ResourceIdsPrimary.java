package app.resources;

/**
 * Holds one int id as a compile-time constant, inlined into callers.
 */
public final class ResourceIdsPrimary {
	public static final int id = 2130968973;
}
