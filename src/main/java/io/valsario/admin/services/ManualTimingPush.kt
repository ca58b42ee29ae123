/*
 * A function object that posts the given manual timing entries, serialized as JSON bytes, to
 * admin/manual-timing/save. The query string carries the meeting id as meetingId and the event id
 * as meId. The POST goes through httpWithReauthorize on the owning DataAPIImplementation, and
 * ManualTimingRequestSink handles the response.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.valsario.admin.model.ManualTimingEntry
import io.valsario.admin.util.rxPost
import io.valsario.roster.util.appendingPath

internal class ManualTimingPush(
        private val api: DataAPIImplementation,
        private val meetingId: Long,
        private val meetingEventId: Long)
    : (List<ManualTimingEntry>) -> Observable<Unit> {

    override fun invoke(updates: List<ManualTimingEntry>): Observable<Unit> {
        val reqBody = jacksonObjectMapper.writeValueAsBytes(updates)
        val reqHeaders = mapOf("Content-Type" to "application/json")
        val reqQuery = mapOf(
                "meetingId" to meetingId.toString(),
                "meId" to meetingEventId.toString())

        return api.httpWithReauthorize(
                api.httpApiUrl.appendingPath("admin/manual-timing/save").rxPost(
                        reqBody, reqQuery, reqHeaders, ManualTimingRequestSink
                )
        )
    }
}
