/*
 * Makes one view id from the app's generated R class available as a static constant.
 */
package app.resources3;

import ru.oblezo.skillcup.R;

public final class ResourceIds {
    public static final int resourceId = R.id.shimmerFrameLayout;
}
