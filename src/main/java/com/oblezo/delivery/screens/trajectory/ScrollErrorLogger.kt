package com.oblezo.delivery.screens.trajectory

import timber.log.Timber

/**
 * Passes the error to Timber.e with a fixed label naming the first-scroll subscription.
 */
internal object ScrollErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Timber.e(error, "subscribeForFirstScroll")
}
