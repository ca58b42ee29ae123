/*
 * Converts a fetched meetings page into a paging page of item view models keyed by page index.
 * Each item carries an invalidator for its source.
 */
package io.valsario.admin.ui.meetings

import androidx.paging.PagingSource
import io.valsario.admin.model.Meeting
import io.valsario.admin.services.PagedListDto
import io.valsario.admin.services.RequestStep

@Suppress("EXPERIMENTAL_API_USAGE")
internal class MeetingsPageMapper(
  private val params: PagingSource.LoadParams<Int>,
  private val source: MeetingsPagingSource,
  ) :
  (RequestStep<PagedListDto<Meeting>>) -> PagingSource.LoadResult<Int, MeetingItemVM> {
  override fun invoke(step: RequestStep<PagedListDto<Meeting>>): PagingSource.LoadResult<Int, MeetingItemVM> {
    // Key 2 with five items gives prevKey 1 and nextKey 3; key 0 has no previous page, and an
    // empty page ends appending.
    val existingPage = params.key ?: 0
    return PagingSource.LoadResult.Page(
      data = step.value.items.map {
        MeetingItemVM(it, source.dataApi, MeetingItemInvalidator(source))
      },
      prevKey = if (existingPage > 0) existingPage - 1 else null,
      nextKey = if (step.value.items.isNotEmpty()) {
        existingPage + 1
      } else {
        null
      },
      itemsAfter = 1
    )
  }
}
