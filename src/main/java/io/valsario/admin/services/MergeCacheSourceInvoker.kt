/*
 * Delegates each value to the wrapped cache function, returning whatever ObservableSource it
 * builds.
 */
package io.valsario.admin.services

import io.reactivex.ObservableSource

private class MergeCacheSourceInvoker(private val cache: (Any?) -> ObservableSource<Any?>): (Any?) -> ObservableSource<Any?> {
    override fun invoke(o: Any?): ObservableSource<Any?> = cache(o)
}
