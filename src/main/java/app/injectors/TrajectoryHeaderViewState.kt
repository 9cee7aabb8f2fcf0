/*
 * Header state: a string resource title and whether it is collapsed.
 */
package app.injectors

import androidx.annotation.StringRes

data class TrajectoryHeaderViewState(
    @StringRes val title: Int,
    val isCollapsed: Boolean,
) {
    companion object
}
