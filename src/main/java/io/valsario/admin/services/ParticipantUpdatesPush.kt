/*
 * A function object that turns a Unit emission into a participant push for one meeting.
 */
package io.valsario.admin.services

import io.reactivex.ObservableSource
import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto

internal class ParticipantUpdatesPush(
        private val api: DataAPIImplementation,
        private val meetingIdPk: Long,
        private val participantsUpdates: List<MeetingParticipantsUpdateDto>) : (Unit) -> ObservableSource<out Unit> {

    override fun invoke(it: Unit): ObservableSource<Unit> {
        // Duplicate event ids collapse in the set, so updates for events 4, 4 and 7 pass {4, 7}.
        return api.pushUpdatedParticipants(meetingIdPk, participantsUpdates.map { it.meetingEventIdFk }.toSet())
    }
}
