/*
 * Turns any SingleLiveEvent into a Throwable callback that forwards errors to onError.
 */
package com.oblezo.delivery.screens.trajectory

import events.SingleLiveEvent

internal class ErrorHandlerAdapter(private val target: SingleLiveEvent<*>) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        target.onError(error)
    }
}
