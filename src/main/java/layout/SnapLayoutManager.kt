/*
 * Smooth scroller that places its target at the top of the list during vertical scrolling. The
 * constructor's orientation argument is stored as the target position.
 */
package layout

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapLayoutManager(context: Context, orientation: Int) : LinearSmoothScroller(context) {

  init {
    targetPosition = orientation
  }

  override fun getVerticalSnapPreference(): Int {
    return SNAP_TO_START
  }
}
