/*
 * Holds two Android view tag resource ids as constants.
 */
package app.ui;

import ru.oblezo.skillcup.R;

public final class ViewIds {
    public static final int primaryViewId = R.id.view_tag_flag;
    public static final int secondaryViewId = R.id.view_tag_state;
}
