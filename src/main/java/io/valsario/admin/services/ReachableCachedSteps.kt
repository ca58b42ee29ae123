/*
 * Chooses a stream by reachability: true returns the injected observable unchanged, and false
 * returns Observable.empty, which completes at once without emitting anything.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ReachableCachedSteps<T>(private val pullAndCacheAndReduceChangesSteps: Observable<T>) :
    (Boolean) -> ObservableSource<T> {
    override fun invoke(isReachable: Boolean): ObservableSource<T> =
        if (isReachable) pullAndCacheAndReduceChangesSteps else Observable.empty()
}
