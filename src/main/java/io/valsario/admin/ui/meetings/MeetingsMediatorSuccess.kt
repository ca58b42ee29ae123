/*
 * Turns a successful remote page fetch into a mediator success. Pagination counts as finished when
 * the response reports no more items, e.g. hasMore false gives endOfPaginationReached true.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)
package io.valsario.admin.ui.meetings

import androidx.paging.RemoteMediator
import io.valsario.admin.model.Meeting
import io.valsario.admin.services.PagedListDto
import io.valsario.admin.services.RequestStep

internal object MeetingsMediatorSuccess :
  (RequestStep<PagedListDto<Meeting>>) -> RemoteMediator.MediatorResult {
  override fun invoke(step: RequestStep<PagedListDto<Meeting>>): RemoteMediator.MediatorResult =
    RemoteMediator.MediatorResult.Success(!step.value.hasMore)
}
