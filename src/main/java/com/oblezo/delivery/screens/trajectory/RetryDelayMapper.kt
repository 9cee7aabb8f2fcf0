package com.oblezo.delivery.screens.trajectory

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import io.reactivex.rxjava3.core.Flowable
import retrofit2.HttpException
import org.reactivestreams.Publisher

// On HTTP 404 waits as many seconds as attempts made so far; any other error is passed on
internal class RetryDelayMapper(private val counter: AtomicLong) : (Throwable) -> Publisher<out Long> {
    /**
     * Reads the shared counter without changing it; only RetryAttemptFilter advances it.
     */
    override fun invoke(error: Throwable): Publisher<out Long> =
        if (error is HttpException && error.code() == 404) {
            Flowable.timer(
                counter.get(),
                TimeUnit.SECONDS
            )
        } else {
            Flowable.error(error)
        }
}
