/*
 * One sort option, with its order and whether it is currently checked.
 */
package app.injectors

import app.trajectory2.TrajectoryDao.TrajectorySortOrder

data class TrajectorySortOrderViewState(
    val isChecked: Boolean,
    val order: TrajectorySortOrder,
)
