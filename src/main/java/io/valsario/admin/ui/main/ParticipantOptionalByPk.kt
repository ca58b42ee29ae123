/*
 * Searches an event DTO for the participant whose primary key equals the key given at
 * construction. It returns that participant as an Optional, or None when nothing matches.
 */
package io.valsario.admin.ui.main

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.dto.MeetingEventDto

internal class ParticipantOptionalByPk(private val mpIdPk: Long?) :
    (MeetingEventDto) -> Optional<MeetingParticipant> {
    override fun invoke(event: MeetingEventDto): Optional<MeetingParticipant> {
        // A null key never matches, giving None
        val mp =
            event.participants.firstOrNull {
                // Only the first matching entry is returned.
                mpIdPk == it.meetingParticipant.meetingParticipantIdPk
            }?.meetingParticipant
        return mp.toOptional()
    }
}
