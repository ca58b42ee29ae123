/*
 * Diffs the stored cached value against an incoming remote value and hands the diff to cacheDiff.
 * Each item that stream emits is then mapped into a Remote step holding merge(cached, item).
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class LoadDiffRemote(
        private val diff: (Any?, Any?) -> Any?,
        private val cached: Any?,
        private val cacheDiff: (Any?) -> Observable<Any>,
        private val merge: (Any?, Any?) -> Any?
) : (Any?) -> ObservableSource<*> {
    override fun invoke(remote: Any?): ObservableSource<*> =
            cacheDiff(diff(cached, remote))
                    .map(MergeWithCachedRemote(merge, cached))
}
