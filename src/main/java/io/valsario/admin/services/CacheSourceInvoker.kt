/*
 * Forwards each value to the wrapped cache function and returns its ObservableSource unchanged.
 */
package io.valsario.admin.services

import io.reactivex.ObservableSource

private class CacheSourceInvoker(private val cache: (Any?) -> ObservableSource<Any?>): (Any?) -> ObservableSource<Any?> {
    override fun invoke(o: Any?): ObservableSource<Any?> = cache(o) 
}
