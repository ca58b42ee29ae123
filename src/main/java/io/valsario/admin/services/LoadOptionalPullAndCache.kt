/*
 * Turns an optional key into a RequestStep.Remote stream. A present key is passed to the cache
 * function, and its emitted value is wrapped in Some.
 */
package io.valsario.admin.services

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class LoadOptionalPullAndCache(private val cache: (Any) -> Single<out Any>) : (Optional<Any>) -> ObservableSource<out RequestStep<*>> {

    override fun invoke(optArg: Optional<Any>): ObservableSource<out RequestStep<*>> {
        val pullResponse = optArg.toNullable()?.let {
            cache(it).map { pulledCached -> RequestStep.Remote(Some(pulledCached)) }.toObservable()
        } ?: Observable.just(RequestStep.Remote(None))
        return pullResponse
    }
}
