/*
 * Reads raw bytes as a GenericDto holding participant WsChange entries, using the shared
 * jacksonObjectMapper and ParticipantChangesType to keep the nested generic types.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.roster.rest.model.GenericDto
import io.valsario.roster.ws.model.WsChange

internal object ParticipantChangesParser : (ByteArray) -> GenericDto<List<WsChange<MeetingParticipantDto, Long>>> {
    override fun invoke(it: ByteArray): GenericDto<List<WsChange<MeetingParticipantDto, Long>>> {
        return jacksonObjectMapper.readValue(it, ParticipantChangesType())
    }
}
