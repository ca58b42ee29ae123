/*
 * Passes each value straight to the wrapped cache function and returns the ObservableSource it
 * yields.
 */
package io.valsario.admin.services

import io.reactivex.ObservableSource

private class LoadCacheSourceInvoker(private val cache: (Any?) -> ObservableSource<Any?>): (Any?) -> ObservableSource<Any?> {
    override fun invoke(o: Any?): ObservableSource<Any?> = cache(o) 
}
