/*
 * Keeps only grades above zero; zero and negative grades fail.
 */
package com.oblezo.delivery.screens.trajectory

internal object GradePositiveFilter : (Int) -> Boolean {
    override fun invoke(grade: Int): Boolean = grade > 0
}
