@file:OptIn(androidx.paging.ExperimentalPagingApi::class)
package io.valsario.admin.ui.meetings

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxRemoteMediator
import io.reactivex.Single
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.PagingFilter

/**
 * onInvalidate is replaced by each new paging source. It runs after every remote load, failures
 * included, since errors become results first.
 */
internal class MeetingsRemoteMediator(
  val searchText: String,
  private val dataApi: DataAPIType,
  var onInvalidate: () -> Unit = NoOpInvalidate,
) : RxRemoteMediator<Int, MeetingItemVM>() {
  private var nextPageIndex = 0

  override fun initializeSingle(): Single<InitializeAction> {
    // Launch remote refresh as soon as paging starts and do not trigger remote prepend or
    // append until refresh has succeeded. In cases where we don't mind showing out-of-date,
    // cached offline data, we can return SKIP_INITIAL_REFRESH instead to prevent paging
    // triggering remote refresh.
    return Single.just(InitializeAction.LAUNCH_INITIAL_REFRESH)
  }

  override fun loadSingle(
    loadType: LoadType,
    state: PagingState<Int, MeetingItemVM>
  ): Single<MediatorResult> {
    return when (loadType) {
      // Refresh fetches page 0; append fetches the page after the last one fetched, e.g. page 3
      // when pages 0 to 2 were fetched.
      LoadType.REFRESH -> 0
      // Prepend never reaches the remote and reports the end at once.
      LoadType.PREPEND -> return Single.just(MediatorResult.Success(endOfPaginationReached = true))
      LoadType.APPEND -> nextPageIndex
    }.let { pageIndex ->
      dataApi.loadMeetings(LoadMode.remote, PagingFilter(searchText, pageIndex))
        .map(MeetingsMediatorSuccess)
        .onErrorReturn(MeetingsMediatorError)
        .firstOrError()
        .doOnSuccess {
          if (it is MediatorResult.Success) nextPageIndex = pageIndex + 1
          onInvalidate()
        }
    }
  }
}
