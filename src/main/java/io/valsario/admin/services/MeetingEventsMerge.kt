/*
 * Exposes MergeDiffs as a two-argument function value that applies a list of WsChange diffs to a
 * reference list of meeting events.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.ws.model.WsChange

internal object MeetingEventsMerge : (
    List<MeetingEventDto>, List<WsChange<MeetingEventDto, Long>>
) -> List<MeetingEventDto> {
    override fun invoke(reference: List<MeetingEventDto>, diffs: List<WsChange<MeetingEventDto, Long>>): List<MeetingEventDto> {
        return MergeDiffs(reference, diffs)
    }
}
