/*
 * Swallows every error it receives, doing nothing and returning Unit.
 */
package com.oblezo.delivery.screens.trajectory

internal object IgnoredErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Unit
}
