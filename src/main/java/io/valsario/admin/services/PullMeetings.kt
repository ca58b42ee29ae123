/*
 * Fetches a page of meetings from the server by posting the paging filter as JSON to the meeting
 * search endpoint and unwrapping each returned BasicMeetingDto to its Meeting.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference
import io.reactivex.Observable
import io.valsario.admin.model.Meeting
import io.valsario.admin.util.rxPost
import io.valsario.roster.util.appendingPath

internal class PullMeetings(private val filter: PagingFilter, private val implementation: DataAPIImplementation): () -> Observable<PagedListDto<Meeting>> {
    /**
     * The page number, totalPages, totalItems and hasMore are copied through unchanged, so only
     * the item type differs from the server's page.
     */
    override fun invoke(): Observable<PagedListDto<Meeting>> = implementation.httpApiUrl.appendingPath("admin/mobile/meeting/search").rxPost(
        jacksonObjectMapper.writeValueAsBytes(filter),
        headers = mapOf("Content-Type" to "application/json")
    ) { jacksonObjectMapper.convertValue(it, object : TypeReference<PagedListDto<BasicMeetingDto>>() {}) }
        .toObservable()
        .map { PagedListDto(
            it.items.map { item -> item.meeting },
            it.page,
            it.totalPages,
            it.totalItems,
            it.hasMore
        ) }

}
