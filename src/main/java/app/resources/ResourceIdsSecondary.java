/*
 * Holds one resource id as a fixed integer constant.
 */
package app.resources;

public final class ResourceIdsSecondary {
	public static final int id = 2132018627;
}
