/*
 * A report that carries the isStopLesson flag; there is no default, so each implementer sets it.
 */
package com.oblezo.domain.entity.reports

interface StopLessonReport {
    val isStopLesson: Boolean
}
