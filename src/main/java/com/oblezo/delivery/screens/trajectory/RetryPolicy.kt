/*
 * Builds a retry handler for an error stream. Each error is counted against maxRetries and fails
 * the stream once the limit is passed; allowed errors go to RetryDelayMapper.
 */
package com.oblezo.delivery.screens.trajectory

import java.util.concurrent.atomic.AtomicLong

import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Publisher

internal class RetryPolicy(private val maxRetries: Long) : (Flowable<Throwable>) -> Publisher<*> {
    override fun invoke(it: Flowable<Throwable>): Publisher<*> {
        // Each invoke gets a fresh counter, so with maxRetries 2 the first 404 waits 1s, the
        // second waits 2s, and the third fails.
        val counter = AtomicLong()
        val filter = RetryAttemptFilter(counter, maxRetries)
        return it.flatMap { error ->
            if (filter(error)) Flowable.just(error) else Flowable.error<Throwable>(error)
        }
            .flatMap(
                RetryDelayMapper(
                    counter
                )
            )
    }
}
