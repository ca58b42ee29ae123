/*
 * Packs a meeting, its day-grouped events, the sport event, implement and age group maps, and an
 * error string into one Sixtuple, in that order. As a Function6 object it can be passed wherever a
 * six-argument function is expected, and consumers read the components by position.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.util.Sixtuple

internal object ScheduleVMSixtuple : Function6<
    Meeting,
    List<List<MeetingEventDto>>,
    Map<Long, SportEvent>,
    Map<Long, SeImplement>,
    Map<Long, AgeGroupExt>,
    String,
    Sixtuple<Meeting, List<List<MeetingEventDto>>, Map<Long, SportEvent>, Map<Long, SeImplement>, Map<Long, AgeGroupExt>, String>
    > {
    override fun invoke(
        meeting: Meeting,
        meetingEventDtos: List<List<MeetingEventDto>>,
        events: Map<Long, SportEvent>,
        impls: Map<Long, SeImplement>,
        ageGroups: Map<Long, AgeGroupExt>,
        error: String
    ): Sixtuple<Meeting, List<List<MeetingEventDto>>, Map<Long, SportEvent>, Map<Long, SeImplement>, Map<Long, AgeGroupExt>, String> =
        Sixtuple(meeting, meetingEventDtos, events, impls, ageGroups, error)
}
