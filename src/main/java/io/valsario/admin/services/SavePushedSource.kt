/*
 * Holds one cached request. Each invocation with Unit calls onPushed with that request and returns
 * the resulting Observable as an ObservableSource. A null cached value is passed on unchanged.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class SavePushedSource<in Request : Any, out Result : Any>(
    private val onPushed: (Request?) -> Observable<out Result>,
    private val cached: Request?
) : (Unit) -> ObservableSource<out Result> {
    override fun invoke(it: Unit): ObservableSource<out Result> {
        return onPushed(cached)
    }
}
