/*
 * Turns a flat list of meeting events into per-day schedule groups. Events first go through
 * FilterEventDtos with the event filter and the live and upcoming maps, and are then grouped by
 * start day. The groups are ordered by the day of their first event, and each group is sorted with
 * ScheduleVMEventComparator, which uses ScheduleVMDefaultSort as its tie-breaker.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.core.EventFilter
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.CombinedSeChildDef
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.StartListId

internal object ScheduleVMBuildDayGroups : Function7<
    List<MeetingEventDto>,
    Map<Long, SportEvent>,
    Map<Long, AgeGroupExt>,
    Map<Long, CombinedSeChildDef>,
    EventFilter,
    Map<StartListId, Boolean>,
    Map<StartListId, Boolean>,
    List<List<MeetingEventDto>>> {
    override fun invoke(
        meetingEventDtos: List<MeetingEventDto>,
        eventsMap: Map<Long, SportEvent>,
        ageGroupsMap: Map<Long, AgeGroupExt>,
        combinedChildrenMap: Map<Long, CombinedSeChildDef>,
        aFilter: EventFilter,
        liveMap: Map<StartListId, Boolean>,
        upcomingMap: Map<StartListId, Boolean>
    ): List<List<MeetingEventDto>> {
        // groupBy keeps days in order of first appearance and never yields an empty group, which
        // the day sort on the next line relies on because it reads element zero of each group.
        val fgrouped = FilterEventDtos(meetingEventDtos, aFilter, liveMap, upcomingMap).groupBy { it.meetingEvent.startDay() }
        val beforeSort = fgrouped.map { it.value }.sortedWith(ScheduleVMByFirstStartDay())
        return beforeSort.map { list ->
            val comparator = ScheduleVMEventComparator(
                combinedChildrenMap,
                ScheduleVMDefaultSort(ageGroupsMap),
                eventsMap
            )
            // A fresh comparator is built for each day, but it holds only the maps passed in, so
            // every day is ordered by the same rules.
            list.sortedWith { first, second -> comparator(first, second) }
        }.filter { it.isNotEmpty() }
    }
}
