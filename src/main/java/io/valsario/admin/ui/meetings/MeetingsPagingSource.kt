/*
 * Loads cached meeting pages for one search text and maps each response through MeetingsPageMapper
 * into a page keyed by page index.
 */
package io.valsario.admin.ui.meetings

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.PagingFilter

@Suppress("EXPERIMENTAL_API_USAGE")
internal class MeetingsPagingSource(val dataApi: DataAPIType, val searchText: String) :
  RxPagingSource<Int, MeetingItemVM>() {

  /**
   * Reloads near the anchor: a nearest page with prevKey 1 gives key 2, otherwise its nextKey
   * minus one.
   */
  override fun getRefreshKey(state: PagingState<Int, MeetingItemVM>): Int? = state.anchorPosition?.let { anchorPosition ->
    state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
      ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
  }

  /**
   * Takes only the first emission; a null key loads page 0.
   */
  override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, MeetingItemVM>> =
    dataApi.loadMeetings(LoadMode.cached, PagingFilter(searchText, params.key ?: 0))
      .map(
        MeetingsPageMapper(params, this)
      )
      .firstOrError()
}
