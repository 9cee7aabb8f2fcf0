/*
 * Error consumer for Rx subscriptions that prints each throwable's stack trace.
 */
package com.oblezo.delivery.screens.duels

internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }

}
