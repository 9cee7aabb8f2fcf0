/*
 * Allows a retry while the shared counter is below maxRetries; the counter grows on every call.
 */
package com.oblezo.delivery.screens.trajectory

import java.util.concurrent.atomic.AtomicLong

internal class RetryAttemptFilter(
    private val counter: AtomicLong,
    private val maxRetries: Long
) : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean = counter.getAndIncrement() < maxRetries
}
