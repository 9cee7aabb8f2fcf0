/*
 * Holds one resource id for the work package as a fixed integer constant.
 */
package app.work;

public final class WorkResourceIds {
	public static final int id = 2131034118;
}
