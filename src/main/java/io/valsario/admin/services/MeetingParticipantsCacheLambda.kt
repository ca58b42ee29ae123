/*
 * Maps a Unit emission to the participant updates captured at construction, returning the same
 * list on every call.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto

internal class MeetingParticipantsCacheLambda(
        private val participantsUpdates: List<MeetingParticipantsUpdateDto>
) : (Unit) -> List<MeetingParticipantsUpdateDto> {

    override fun invoke(it: Unit): List<MeetingParticipantsUpdateDto> {
        return participantsUpdates
    }

}
