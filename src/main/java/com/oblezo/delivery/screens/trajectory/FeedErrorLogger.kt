package com.oblezo.delivery.screens.trajectory

import tp.a_2

/**
 * Passes the error to a_2.c with a fixed label naming the feed subscription.
 */
internal object FeedErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = a_2.c(error, "subscribeForUpdateFeedEvents()")
}
