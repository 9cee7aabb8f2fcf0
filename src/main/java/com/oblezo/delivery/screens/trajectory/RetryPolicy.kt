package com.oblezo.delivery.screens.trajectory

import java.util.concurrent.atomic.AtomicLong

import lm.f_2
import org.reactivestreams.Publisher

internal class RetryPolicy(private val maxRetries: Long) : (f_2<Throwable>) -> Publisher<*> {
    override fun invoke(it: f_2<Throwable>): Publisher<*> {
        // A fresh counter on each invocation, shared by the filter and the delay mapper, so both
        // see the same attempt count.
        val counter = AtomicLong()
        return it.b0(RetryAttemptFilter(counter, maxRetries))
            .x(
                RetryDelayMapper(
                    counter
                )
            )
    }
}
