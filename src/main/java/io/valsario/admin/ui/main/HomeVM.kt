/*
 * Drives the home screen: on creation it opens the database, builds the data API from it, and
 * streams sport events into sportEvents. The built API is then published through dataApi, which
 * retry and the isActive handler read to choose their action. Any failure lands in error, and a
 * LoginRequired state from the API calls onLogout. All subscriptions share one bag that is
 * disposed when the view model is cleared.
 */
package io.valsario.admin.ui.main

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.services.DbService
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.RequestStep
import io.valsario.admin.util.addTo

class HomeVM(
    private val initDb: () -> Single<DbService>,
    private val initData: (DbService) -> DataAPIType,
    private val onLogout: () -> Unit,
    isActive: Observable<Boolean>
) : ViewModel() {

    /**
     * Stays None until the first load emits a request step.
     */
    val sportEvents: BehaviorSubject<Optional<RequestStep<SportEventsDto>>> =
        BehaviorSubject.createDefault(None)

    /**
     * None until the database and API are ready; retry falls back to start() while it is None.
     */
    val dataApi: BehaviorSubject<Optional<DataAPIType>> = BehaviorSubject.createDefault(None)

    /**
     * Compose state, so setting it recomposes any UI showing the error dialog.
     */
    var error by mutableStateOf<Throwable?>(null)

    private val bag = CompositeDisposable()

    init {
        // Runs on construction, before isActive is observed.
        start()

        // Reconnects when active and disconnects otherwise; if no API is published yet, neither
        // happens.
        isActive.subscribe { if (it) dataApi.value?.toNullable()?.reconnect() else dataApi.value?.toNullable()?.disconnect() }.addTo(bag)
    }

    private fun start() {
        initDb()
            .subscribe(
                { db ->

                    val api = initData(db)

                    // Only LoginRequired matters here; every other state is ignored.
                    api.state.subscribe { state ->
                        when (state) {
                            is DataAPIType.State.LoginRequired -> onLogout()
                            else -> {}
                        }
                    }
                        .addTo(bag)

                    api
                        .loadSportEventDtos(LoadMode.cachedRemote)
                        .subscribe(
                            { sportEvents.onNext(it.toOptional()) },
                            { error = it }
                        )
                        .addTo(bag)

                    // Published after both subscriptions are set up.
                    dataApi.onNext(api.toOptional())
                },
                { error = it }
            )
            .addTo(bag)
    }

    /**
     * The error dialog's Retry: clears the error and runs the failed step again. With the API up
     * only the sport events failed, so they are loaded again; otherwise it starts over from the
     * database.
     */
    fun retry() {
        error = null
        // The elvis falls through to start() when dataApi holds None.
        dataApi.value?.toNullable()?.let { api ->
            api.loadSportEventDtos(LoadMode.cachedRemote)
                .subscribe({ sportEvents.onNext(it.toOptional()) }, { error = it })
                .addTo(bag)
        } ?: start()
    }

    override fun onCleared() {
        super.onCleared()
        destroy()
    }

    /**
     * The API is destroyed before the bag's subscriptions are disposed.
     */
    private fun destroy() {
        dataApi.value?.toNullable()?.destroy()
        bag.dispose()
    }
}
