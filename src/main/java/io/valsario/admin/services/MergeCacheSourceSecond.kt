/*
 * Hands each value to the wrapped cache function and returns its ObservableSource as is.
 */
package io.valsario.admin.services

import io.reactivex.ObservableSource

private class MergeCacheSourceSecond(private val cache: (Any?) -> ObservableSource<Any?>): (Any?) -> ObservableSource<Any?> {
    override fun invoke(o: Any?): ObservableSource<Any?> = cache(o)
}
