/*
 * Same gate as ReachablePullOrEmpty, but it declares Observable<T> as the return type, so callers
 * get the full operator set without casting.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ReachablePullOrEmptyRetry<T>(private val pullObserveAndCache: Observable<T>) :
    (Boolean) -> ObservableSource<T> {
    override fun invoke(isReachable: Boolean): Observable<T> =
        if (isReachable) pullObserveAndCache else Observable.empty()
}
