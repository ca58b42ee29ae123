/*
 * Unwraps a GenericDto envelope and returns its data, the list of participant WsChange entries.
 * Its input is exactly the type that ParticipantChangesParser produces.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.roster.rest.model.GenericDto
import io.valsario.roster.ws.model.WsChange

internal object ParticipantChangesData : (
    GenericDto<List<WsChange<MeetingParticipantDto, Long>>>
) -> List<WsChange<MeetingParticipantDto, Long>> {
    override fun invoke(it: GenericDto<List<WsChange<MeetingParticipantDto, Long>>>): List<WsChange<MeetingParticipantDto, Long>> {
        return it.data
    }
}
