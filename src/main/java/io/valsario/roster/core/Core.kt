/*
 * Finds start lists that share every id field with a given start list but sit in a nonzero stage
 * group, and counts how many distinct groups they form.
 */
package io.valsario.roster.core

import io.valsario.roster.model.StartListId

const val DotSeparator = "\u00B7"

// start lists of the same event stage that belong to a stage subgroup
fun <T: FiltrableEvent> FilterStageSubGroups(startListId: StartListId, startLists: List<T>): List<T> = startLists.filter {
    // Stage group 0 is excluded, and every other listed id field must match exactly.
    it.startListId.eventId == startListId.eventId && it.startListId.eventStage == startListId.eventStage &&
            it.startListId.label == startListId.label && it.startListId.branchUUID == startListId.branchUUID &&
            it.startListId.combinedSportEventId == startListId.combinedSportEventId && it.startListId.stageGroup != 0
}

/**
 * Duplicates are collapsed through a set, so several lists in one group count once; no matches
 * give 0.
 */
fun <T: FiltrableEvent> NumberOfStageGroups(startListId: StartListId, startLists: List<T>): Int = FilterStageSubGroups(startListId, startLists).map {
    it.startListId.stageGroup
}.toSet().size
