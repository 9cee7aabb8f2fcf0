/*
 * Callback reporting an action on a TagItem together with its list position.
 */
package app.search.ui;

import app.search.TagItem;

public interface OnItemActionListener {

    void onItemAction(TagItem tag, int position);
}
