package com.oblezo.domain.entity.reports

/**
 * A report that carries the user's grade.
 */
interface Gradable {
    val grade: Int
}
