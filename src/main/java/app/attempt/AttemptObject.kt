/*
 * Plain value grouping an attempt's id, report data and stop-lesson flag.
 */
package app.attempt

data class AttemptObject(
    val uuid: String,
    val reportIdParams: String,
    val reportKey: String,
    val isStopLessonReport: Boolean
)
