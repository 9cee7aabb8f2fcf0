package com.oblezo.delivery.screens.trajectory

import timber.log.Timber

/**
 * Passes the error to Timber.e with a fixed label naming the feed subscription.
 */
internal object FeedErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Timber.e(error, "subscribeForUpdateFeedEvents()")
}
