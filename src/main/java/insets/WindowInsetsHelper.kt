package insets

import android.view.View
import androidx.core.view.ViewGroupCompat

/**
 * Missing from the tree; written from its callers (CardActivity, OpenQuestionColleaguesActivity,
 * ProfileSettingsActivity, SessionActivity), which call it once on an edge-to-edge root view.
 */
object WindowInsetsHelper {

    /**
     * Makes window insets reach every child of [root] on all API levels, so that the children that
     * pad themselves for the system bars (toolbars, bottom bars) each see the full insets.
     */
    @JvmStatic
    fun applyEdgeToEdge(root: View) {
        ViewGroupCompat.installCompatInsetsDispatch(root)
    }
}
