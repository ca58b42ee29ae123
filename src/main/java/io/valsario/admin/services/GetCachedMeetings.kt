package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.valsario.admin.model.Meeting

internal class GetCachedMeetings(
    private val filter: PagingFilter,
    private val implementation: DataAPIImplementation): () -> Observable<PagedListDto<Meeting>> {

    override fun invoke(): Observable<PagedListDto<Meeting>> {
        val filterText = filter.text
        val pageNum = filter.page
        // Pages are zero-based with 100 rows each, so page 2 starts at row 200.
        val offset = pageNum * 100L
        val pageSize = 100L

        // One row more than a page is fetched to tell whether more pages follow
        return (if (filterText.isNullOrBlank()) {
            // Null or blank text reads the page without any name filter.
            implementation.dbService.meetingDao().getPage(pageSize + 1, offset)
        } else {
            implementation.dbService.meetingDao().getWithNameLike(filterText, pageSize + 1, offset)
        })
            .subscribeOn(Schedulers.io())
            .map { list ->
                val hasMore = list.count().toLong() > pageSize
                // Total pages is not computed locally and is always reported as 0.
                PagedListDto(
                    if (hasMore) list.dropLast(1) else list,
                    pageNum,
                    0,
                    list.size.toLong(),    // Only the number of rows fetched, not the real total
                    hasMore)
            }
            .toObservable()
    }
}
