/*
 * The test builds a cached list of three events, one holding a local edit newer than the server's
 * copy, and a pulled list of three, one relabelled through its JSON. It checks the ops
 * DiffMeetingEventDtos gives per id and that MergeDiffs and ReduceWsChanges both turn the cached
 * list into the same result.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.databind.node.ObjectNode
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.withLocalUpdatedDate
import io.valsario.admin.model.withResultsComplete
import io.valsario.roster.ws.model.WsChangeOp
import org.joda.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test

/** The diff and merge of meeting event lists that observeMeetingEvents and the change topics run. */
class WsChangesTest {
    @Test
    fun `a diff keeps a newer local edit, and merging or reducing it gives the new list`() {
        val pending = ServerData.event(102).let { it.withMeetingEvent(it.meetingEvent.withResultsComplete(true)
            .withLocalUpdatedDate(Instant.parse("2026-06-01T09:00:00Z"))) }
        val cached = listOf(pending, ServerData.event(107), ServerData.event(105))
        val relabelled = ServerData.eventJson(107, "2026-06-01 08:30:00").also { (it["meetingEvent"] as ObjectNode).put("label", "Day 2") }
        val pulled = listOf(ServerData.event(102, "2026-06-01 08:30:00"),
            jacksonObjectMapper.treeToValue(relabelled, MeetingEventDto::class.java), ServerData.event(104))

        val diff = DiffMeetingEventDtos(cached, pulled)
        // Event 102 is Nop because its local date is later than the pulled updatedDate. Event 107
        // is an Update, 105 is missing from the pulled list and so a Delete, and 104 is new and so
        // a Create.
        assertEquals(listOf(WsChangeOp.Nop to 102L, WsChangeOp.Update to 107L, WsChangeOp.Delete to 105L, WsChangeOp.Create to 104L),
            diff.map { it.op to it.entityIdPk })
        // The pending edit stands in for the pulled 102, the relabelled 107 replaces the cached
        // one, 104 is added and 105 is dropped.
        val expected = listOf(pending, pulled[1], pulled[2])
        assertEquals(expected, MergeDiffs(cached, diff))
        assertEquals(expected, ReduceWsChanges(cached, diff))
    }
}
