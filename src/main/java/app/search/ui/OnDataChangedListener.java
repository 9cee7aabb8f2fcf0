/*
 * Callback that receives a changed ContentItem from its caller.
 */
package app.search.ui;

import content.ContentItem;

public interface OnDataChangedListener {
    void onDataChanged(ContentItem data);
}
