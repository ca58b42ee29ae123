/*
 * RxJava helpers for tracking subscriptions in a CompositeDisposable and for retrying a Single
 * with exponential backoff.
 */
package io.valsario.admin.util

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import org.reactivestreams.Publisher

fun Disposable.addTo(cd: CompositeDisposable) {
    cd.add(this)
}

fun <T: Any> Single<T>.retryWithDelay(
    maxRetries: Int,
    initialDelayMillis: Int,
    predicate: (Throwable) -> Boolean = { true }
): Single<T> {
    var retryCount = 1

    val retryFlow: (Flowable<Throwable>) -> Publisher<*> = { thObservable ->
        thObservable.flatMap { throwable ->
            if (predicate(throwable) && retryCount <= maxRetries) {
                // The delay doubles on each retry: with initialDelayMillis 100 the waits are 100,
                // 200 and 400 ms. Once maxRetries is spent or predicate rejects, the error passes
                // through.
                val timeToDelay: Long = initialDelayMillis * (2.0.pow((retryCount - 1).toDouble())).toLong()
                retryCount++
                Flowable.timer(timeToDelay, TimeUnit.MILLISECONDS)
            } else {
                Flowable.error(throwable)
            }
        }
    }

    return this.retryWhen(retryFlow)
}
