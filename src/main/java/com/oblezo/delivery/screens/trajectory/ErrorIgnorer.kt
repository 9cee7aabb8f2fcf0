/*
 * Drops any error it is given; nothing is logged or rethrown.
 */
package com.oblezo.delivery.screens.trajectory

internal object ErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Unit
}
