/*
 * Tie-breaker ordering for meeting events: stage group first, then gender priority, then the start
 * of the age group's range. For equal stage group and gender, an age group starting at 20 sorts
 * before one starting at 35.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.genderEnum
import io.valsario.admin.util.priority
import io.valsario.roster.model.AgeGroupExt

internal class ScheduleVMDefaultSort(
    private val ageGroupsMap: Map<Long, AgeGroupExt>,
) : Function2<MeetingEventDto, MeetingEventDto, Int> {
    override fun invoke(
        a: MeetingEventDto,
        b: MeetingEventDto
    ): Int {
        return when (a.meetingEvent.stageGroup == b.meetingEvent.stageGroup) {
            true -> when (a.meetingEvent.gender == b.meetingEvent.gender) {
                true -> {
                    val ageA = this.ageGroupsMap[a.meetingEvent.ageGroupIdFk]
                    val ageB = this.ageGroupsMap[b.meetingEvent.ageGroupIdFk]
                    // If either age group is missing from the map, the raw age group ids are
                    // compared instead.
                    if (ageA == null || ageB == null) {
                        a.meetingEvent.ageGroupIdFk.compareTo(b.meetingEvent.ageGroupIdFk)
                    } else {
                        ageA.rangeStart.compareTo(ageB.rangeStart)
                    }
                }

                // A missing genderEnum counts as priority 0.
                false -> {
                    (a.meetingEvent.genderEnum?.priority ?: 0).compareTo(
                        b.meetingEvent.genderEnum?.priority ?: 0
                    )
                }
            }

            false -> a.meetingEvent.stageGroup.compareTo(b.meetingEvent.stageGroup)
        }
    }
}
