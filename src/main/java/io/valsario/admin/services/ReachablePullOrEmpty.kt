/*
 * Gates the pull-observe-and-cache stream on reachability, returning it when true and an empty,
 * immediately completing observable when false.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ReachablePullOrEmpty<T>(private val pullObserveAndCache: Observable<T>) :
    (Boolean) -> ObservableSource<T> {
    override fun invoke(isReachable: Boolean): ObservableSource<T> =
        if (isReachable) pullObserveAndCache else Observable.empty<T>()
}
