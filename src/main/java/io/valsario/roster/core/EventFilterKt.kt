/*
 * Applies an EventFilter to a single event or to a list. Each criterion set passes every event
 * when it is empty. The status flags pass every event when all three or none are set; otherwise an
 * event must match at least one chosen status. The list overload returns the input unchanged when
 * the filter equals Empty.
 */
@file:JvmName("EventFilterKt")

package io.valsario.roster.core

fun <T : FiltrableEvent> Filter(
    item: T,
    filter: EventFilter,
    isLive: (T) -> Boolean,
    isUpcoming: (T) -> Boolean
): Boolean {
    val showCompleted = filter.showCompleted && item.isCompleted
    val showLive = filter.showLive && isLive(item)
    val showUpcoming = filter.showUpcoming && isUpcoming(item)

    val showAll = (filter.showCompleted && filter.showLive && filter.showUpcoming) ||
            (!filter.showCompleted && !filter.showLive && !filter.showUpcoming)

    // An event also passes the event-id check when its combinedSportEventId is in the set. A null
    // combined id is looked up as -1.
    return (filter.genders.isEmpty() || filter.genders.contains(item.startListId.gender)) &&
            (filter.eventStages.isEmpty() || filter.eventStages.contains(item.startListId.eventStage)) &&
            ((filter.eventIds.isEmpty() || filter.eventIds.contains(item.startListId.eventId)) ||
                    (filter.eventIds.contains(item.startListId.combinedSportEventId ?: -1))) &&
            (filter.ageGroupIds.isEmpty() || filter.ageGroupIds.contains(item.startListId.ageGroupId)) &&
            (filter.days.isEmpty() || filter.days.contains(item.startDay())) &&
            (showAll || showCompleted || showLive || showUpcoming)
}

fun <T : FiltrableEvent> Filter(
    items: List<T>,
    filter: EventFilter,
    isLive: (T) -> Boolean,
    isUpcoming: (T) -> Boolean
): List<T> {
    if (filter == EventFilter.Empty) {
        return items
    }

    return items.filter {
        Filter(
            it,
            filter,
            isLive,
            isUpcoming
        )
    }
}
