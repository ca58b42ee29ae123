/*
 * For a remote value, calls getCached for a new cached stream and moves its delivery onto the
 * shared single-thread scheduler. Every cached emission is then mapped through MergeDiffRemote, so
 * diff, cacheDiff and merge all run on that one thread.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

internal class ObserveCachedDiff(
        private val getCached: () -> Observable<Any>,
        private val diff: (Any?, Any?) -> Any?,
        private val cacheDiff: (Any?) -> Any?,
        private val merge: (Any?, Any?) -> Any?
) : (Any) -> ObservableSource<*> {
    override fun invoke(remote: Any) =
            getCached().observeOn(Schedulers.single())
                    .map(MergeDiffRemote(diff, remote, cacheDiff, merge))
}
