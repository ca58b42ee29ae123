/*
 * Maps a meeting event to the name of the participant whose meeting participant id equals mpIdPk,
 * wrapped in an Optional.
 */
package io.valsario.admin.ui.main

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.util.participantName

internal class ParticipantNameObs(
    private val mpIdPk: Long?
) : (MeetingEventDto) -> Optional<String> {
    override fun invoke(it: MeetingEventDto): Optional<String> =
        it.participants.firstOrNull {
            // A null mpIdPk matches no one, so the result is empty. If ids repeat, the first match
            // wins.
            mpIdPk != null && it.meetingParticipant.meetingParticipantIdPk == mpIdPk
        }?.participantName.toOptional()

}
