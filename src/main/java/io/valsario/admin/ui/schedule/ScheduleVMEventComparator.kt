/*
 * Orders meeting events within a day: an earlier start time comes first, and events that share a
 * start time are ordered by the sport event they belong to. Combined events are compared through
 * their combined sport event and group, so a combined parent comes before its children, and the
 * children follow the sort order of their child definitions. When two rows resolve to the same
 * event or child definition, the injected defaultSort decides. Entries missing from a map fall
 * back to comparing raw ids.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.combinedGroupId
import io.valsario.admin.model.isCombined
import io.valsario.admin.model.isCombinedParent
import io.valsario.roster.model.CombinedSeChildDef
import io.valsario.roster.model.SportEvent

/**
 * defaultSort is consulted only when both rows point at the same sport event or the same child
 * definition; eventsMap supplies sortKey and combinedChildrenMap supplies sortOrder.
 */
internal class ScheduleVMEventComparator(
    private val combinedChildrenMap: Map<Long, CombinedSeChildDef>,
    private val defaultSort: (a: MeetingEventDto, b: MeetingEventDto) -> Int,
    private val eventsMap: Map<Long, SportEvent>
) : Function2<MeetingEventDto, MeetingEventDto, Int> {
    override fun invoke(
        a: MeetingEventDto,
        b: MeetingEventDto
    ): Int {
        val singleA = a.meetingEvent
        val singleB = b.meetingEvent

        // Only exact start-time ties reach the detailed rules below.
        return when (singleA.startDateTime == singleB.startDateTime) {
            true -> {
                // There are four cases, depending on whether each side is combined; a combined row
                // is represented by its combinedSportEventIdFk and a plain row by its eventIdFk.
                when {
                    (singleA.isCombined && singleB.isCombined) -> {
                        // Rows of the same combined group are ordered parent first, then by child
                        // definition.
                        if (singleA.combinedGroupId == singleB.combinedGroupId) {
                            when {
                                // The parent row of a combined group sorts ahead of its children.
                                singleA.isCombinedParent -> {
                                    -1
                                }

                                singleB.isCombinedParent -> {
                                    1
                                }

                                else -> {
                                    // Children of a combined group must carry
                                    // combinedSeChildDefIdFk; a null value here throws
                                    // NullPointerException.
                                    val combineChildDefA = this.combinedChildrenMap[singleA.combinedSeChildDefIdFk!!]
                                    val combineChildDefB = this.combinedChildrenMap[singleB.combinedSeChildDefIdFk!!]
                                    // Rows that share a child definition fall back to defaultSort.
                                    // Otherwise the child sortOrder decides, so sortOrder 1 comes
                                    // before 3, or the raw ids decide when a definition is missing
                                    // from the map.
                                    when (singleA.combinedSeChildDefIdFk == singleB.combinedSeChildDefIdFk) {
                                        true -> {
                                            this.defaultSort(a, b)
                                        }

                                        false -> {
                                            if (combineChildDefA == null || combineChildDefB == null) {
                                                singleA.combinedSeChildDefIdFk!!.compareTo(singleB.combinedSeChildDefIdFk!!)
                                            } else {
                                                combineChildDefA.sortOrder.compareTo(combineChildDefB.sortOrder)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Different combined groups are ordered by the sortKey of their
                            // combined sport event, falling back to its id when that event is
                            // unmapped; combined rows without combinedSportEventIdFk throw here.
                            val eventA = this.eventsMap[singleA.combinedSportEventIdFk!!]
                            val eventB = this.eventsMap[singleB.combinedSportEventIdFk!!]
                            // Distinct groups can still share one combined sport event, and in
                            // that case defaultSort separates them.
                            when (singleA.combinedSportEventIdFk == singleB.combinedSportEventIdFk) {
                                true -> {
                                    this.defaultSort(a, b)
                                }

                                false -> {
                                    if (eventA == null || eventB == null) {
                                        singleA.combinedSportEventIdFk!!.compareTo(singleB.combinedSportEventIdFk!!)
                                    } else {
                                        eventA.sortKey.compareTo(eventB.sortKey)
                                    }
                                }
                            }
                        }
                    }

                    (singleA.isCombined && !singleB.isCombined) -> {
                        // When a combined row meets a plain row, the combined side is represented
                        // by its combined sport event, so it lands among the plain rows according
                        // to that event's sortKey.
                        val eventA = this.eventsMap[singleA.combinedSportEventIdFk!!]
                        val eventB = this.eventsMap[singleB.eventIdFk]

                        // If the plain row is the very event that the combined row belongs to,
                        // defaultSort decides, for example by stage group.
                        when (singleA.combinedSportEventIdFk == singleB.eventIdFk) {
                            true -> {
                                this.defaultSort(a, b)
                            }

                            false -> {
                                if (eventA == null || eventB == null) {
                                    singleA.combinedSportEventIdFk!!.compareTo(singleB.eventIdFk)
                                } else {
                                    eventA.sortKey.compareTo(eventB.sortKey)
                                }
                            }
                        }
                    }

                    (!singleA.isCombined && singleB.isCombined) -> {
                        // Mirror of the previous case with a and b swapped, so the sign of the
                        // result stays consistent.
                        val eventA = this.eventsMap[singleA.eventIdFk]
                        val eventB = this.eventsMap[singleB.combinedSportEventIdFk!!]

                        when (singleA.eventIdFk == singleB.combinedSportEventIdFk) {
                            true -> {
                                this.defaultSort(a, b)
                            }

                            false -> {
                                if (eventA == null || eventB == null) {
                                    singleA.eventIdFk.compareTo(singleB.combinedSportEventIdFk!!)
                                } else {
                                    eventA.sortKey.compareTo(eventB.sortKey)
                                }
                            }
                        }
                    }

                    else -> {
                        // For two plain rows, the same event goes to defaultSort. Otherwise
                        // sortKey decides, so sortKey 2 comes before 5, or the raw eventIdFk
                        // values decide when either event is missing from eventsMap.
                        val eventA = this.eventsMap[singleA.eventIdFk]
                        val eventB = this.eventsMap[singleB.eventIdFk]

                        when (singleA.eventIdFk == singleB.eventIdFk) {
                            true -> {
                                this.defaultSort(a, b)
                            }

                            false -> {
                                if (eventA == null || eventB == null) {
                                    singleA.eventIdFk.compareTo(singleB.eventIdFk)
                                } else {
                                    eventA.sortKey.compareTo(eventB.sortKey)
                                }
                            }
                        }
                    }
                }
            }

            // Different start times decide on their own, before any event or combined-group rule
            // is checked.
            false -> {
                singleA.startDateTime.compareTo(singleB.startDateTime)
            }
        }
    }
}
