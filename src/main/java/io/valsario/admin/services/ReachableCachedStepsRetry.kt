/*
 * Makes the same choice as ReachableCachedSteps: when reachable, it returns the injected
 * observable unchanged; otherwise it returns an empty observable that completes immediately.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ReachableCachedStepsRetry<T>(private val pullAndCacheAndReduceChangesSteps: Observable<T>) :
    (Boolean) -> ObservableSource<T> {
    override fun invoke(isReachable: Boolean): ObservableSource<T> =
        if (isReachable) pullAndCacheAndReduceChangesSteps else Observable.empty()
}
