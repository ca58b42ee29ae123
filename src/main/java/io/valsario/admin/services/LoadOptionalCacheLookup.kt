/*
 * Looks up an optional key through the cache function and emits the result as an Optional. An
 * absent key emits None.
 */
package io.valsario.admin.services

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class LoadOptionalCacheLookup(
    private val cache: (Any) -> Single<out Any>
) : (Optional<Any>) -> ObservableSource<out Optional<Any>> {

    /**
     * A present key's Single value is wrapped with toOptional. An absent key never calls cache.
     */
    override fun invoke(it: Optional<Any>): ObservableSource<out Optional<Any>>
        = it.toNullable()?.let { cache(it).toObservable().map { it1 -> it1.toOptional() } } ?: Observable.just(None)
}
