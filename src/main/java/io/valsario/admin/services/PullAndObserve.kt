/*
 * Flat-map function that emits the given item first, then every emission of the shared observe
 * stream.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class PullAndObserve<T>(private val observe: Observable<T>) :
    (T) -> ObservableSource<out T> {
    override fun invoke(item: T): ObservableSource<out T> = observe.startWith(item)
}
