/*
 * Turns a reachability flag into a stream of merged steps. When the flag is false, the result is
 * an empty stream that completes at once.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ReachabilityToObserveStep(
        private val observeOnWorker: Observable<Any?>,
        private val getCached: () -> Observable<Any?>,
        private val diff: (Any?, Any?) -> Any?,
        private val cacheDiff: (Any?) -> Any?,
        private val merge: (Any?, Any?) -> Any?
) : (Boolean) -> ObservableSource<*> {
    override fun invoke(isReachable: Boolean): ObservableSource<*> =
            if (isReachable) {
                // Each new value from observeOnWorker disposes the previous ObserveCachedDiffStep
                // stream through switchMap, so stale remote values stop being merged.
                observeOnWorker.switchMap(ObserveCachedDiffStep(getCached, diff, cacheDiff, merge))
            } else {
                Observable.empty<Any>()
            }
}
