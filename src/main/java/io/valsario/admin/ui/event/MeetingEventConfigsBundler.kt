/*
 * Packs a meeting, an event model, a meeting event, four id-keyed lookup maps and a search string
 * into one Eighttuple. The values go in unchanged and in argument order. As a function object it
 * can be passed wherever an eight-argument combining function is expected.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.util.Eighttuple

object MeetingEventConfigsBundler :
    (
    (MeetingDto, EventModel, MeetingEvent, Map<Long, ParticipantInfo>, Map<Long, SportEvent>, Map<Long, SeImplement>, Map<Long, AgeGroupExt>, String) ->
    Eighttuple<MeetingDto, EventModel, MeetingEvent, Map<Long, ParticipantInfo>, Map<Long, SportEvent>, Map<Long, SeImplement>, Map<Long, AgeGroupExt>, String>
    ) {
    /**
     * Tuple positions match parameter order, so consumers that destructure must read them in this
     * same sequence. Reordering parameters would silently shift every field.
     */
    override fun invoke(
        meetingDto: MeetingDto,
        eventModel: EventModel,
        meetingEvent: MeetingEvent,
        participantInfoMap: Map<Long, ParticipantInfo>,
        sportEventMap: Map<Long, SportEvent>,
        seImplementMap: Map<Long, SeImplement>,
        ageGroupExtMap: Map<Long, AgeGroupExt>,
        searchText: String
    ) = Eighttuple(
        meetingDto,
        eventModel,
        meetingEvent,
        participantInfoMap,
        sportEventMap,
        seImplementMap,
        ageGroupExtMap,
        searchText
    )
}
