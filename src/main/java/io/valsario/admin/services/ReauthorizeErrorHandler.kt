/*
 * Rx error handler that reports unexpected failures to Crashlytics, then re-emits the same
 * throwable so the stream still ends in error.
 */
package io.valsario.admin.services

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.valsario.admin.util.HttpNotAuthorizedException
import io.valsario.admin.util.HttpNotFoundException

private object ReauthorizeErrorHandler: (Throwable) -> ObservableSource<*> {
    override fun invoke(throwable: Throwable): ObservableSource<*> {
        // Not-authorized and not-found HTTP errors are still passed on but never recorded.
        if (throwable !is HttpNotAuthorizedException && throwable !is HttpNotFoundException) {
            Firebase.crashlytics.recordException(throwable)
        }
        return Observable.error<Any>(throwable)
    }
}
