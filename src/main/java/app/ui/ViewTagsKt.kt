/*
 * Stores a lazily created TagState on each view under one tag key, and resets it either for a
 * whole subtree, the view itself included, or only for direct children; a boolean flag uses a
 * second key.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

fun View.resetTagsRecursively() {
    allViews.forEach { it.getTagState().reset() }
}
fun ViewGroup.resetChildTags() {
    children.forEach { it.getTagState().reset() }
}
private fun View.getTagState(): TagState {
    return getTag(stateTagKey) as TagState?
        ?: TagState().also { setTag(stateTagKey, it) }
}
fun View.setTagFlag(flag: Boolean) {
    setTag(flagTagKey, flag)
}
private val stateTagKey = ViewIds.secondaryViewId
private val flagTagKey = ViewIds.primaryViewId
