/*
 * Exposes one resource id taken from the app's generated R attributes.
 */
package app.resources;

import ru.oblezo.skillcup.R;

public final class ResourceIdsPrimary {
	public static final int id = R.attr.indicatorInset;
}
