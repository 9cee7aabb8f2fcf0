/*
 * Completion flag and grade. The default of -1 fails the holder's grade > 0 check.
 */
package valvinix

data class TrainingFinishCardState(
        val isComplete: Boolean = false,
        val grade: Int = -1
)
