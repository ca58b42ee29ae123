/*
 * Diffs the stored cached value against an incoming remote value and passes the diff to cacheDiff.
 * Each emitted item goes through MergeWithCachedStep to become a RequestStep holding merge(cached,
 * item).
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class LoadDiffStep(
        private val diff: (Any?, Any?) -> Any?,
        private val cached: Any?,
        private val cacheDiff: (Any?) -> Observable<Any>,
        private val merge: (Any?, Any?) -> Any?
) : (Any?) -> ObservableSource<*> {
    override fun invoke(remote: Any?): ObservableSource<*> =
            cacheDiff(diff(cached, remote))
                    .map(MergeWithCachedStep(merge, cached))
}
