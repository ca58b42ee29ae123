package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * Maps each socket state to one API state. Unauthorized is the exception: it may start one
 * re-authentication. The flag is shared with the caller and is never reset here.
 */
internal class StompStateToState(
        private val triedReconnect: Ref.BooleanRef,
        private val dataAPI: DataAPIImplementation
) : (StompService.State) -> ObservableSource<out DataAPIType.State> {
    override fun invoke(it: StompService.State): ObservableSource<out DataAPIType.State> {
        return when (it) {
            is StompService.State.Disconnected -> Observable.just(DataAPIType.State.Disconnected(it.error))
            is StompService.State.Connecting -> Observable.just(DataAPIType.State.Connecting)
            is StompService.State.Unreachable -> Observable.just(DataAPIType.State.Unreachable)
            is StompService.State.Unauthorized -> {
                // Re-authenticate only once; a second rejection means the user has to log in again
                if (triedReconnect.element) {
                    Observable.just(DataAPIType.State.LoginRequired)
                } else {
                    // The flag is set before the request starts. An Unauthorized that arrives
                    // while it is still running then maps to LoginRequired.
                    triedReconnect.element = true
                    // A rejected token fails the request: that too means the user has to log in again.
                    dataAPI.authApi.authenticate(dataAPI.httpApiUrl)
                            .onErrorReturnItem(false)
                            .map(ReconnectResultToState(dataAPI))
                            .toObservable()
                }
            }
            is StompService.State.Connected -> Observable.just(DataAPIType.State.Connected)
        }
    }
}
