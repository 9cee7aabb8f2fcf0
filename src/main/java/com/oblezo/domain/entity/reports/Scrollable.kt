package com.oblezo.domain.entity.reports

/**
 * A report that carries how far the user scrolled.
 */
interface Scrollable {
    val scrolled: Float
}
