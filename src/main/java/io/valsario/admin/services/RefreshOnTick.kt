/*
 * On each tick, whose count is ignored, calls authApi.refresh for httpApiUrl and returns the
 * result as an observable.
 */
package io.valsario.admin.services

import io.reactivex.ObservableSource

internal class RefreshOnTick(
        private val dataAPI: DataAPIImplementation
) : (Long) -> ObservableSource<out Unit> {
    override fun invoke(it: Long): ObservableSource<out Unit> =
            dataAPI.authApi.refresh(dataAPI.httpApiUrl).toObservable()
}
