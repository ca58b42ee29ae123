/*
 * Computes placings for an event's participants. Extension helpers on Resultable give a result in
 * metric or imperial units, adjusted for hand timing, and decide whether a result can count for
 * records. CalculatePlaces chooses a placing key by event type, groups participants whose keys are
 * equal, sorts the groups with unplaced ones last, and gives each group the place after all
 * earlier participants. PlaceParticipants wraps this in a function that writes each place back as
 * an overall place, a group place or both.
 */
package io.valsario.roster.core

import io.valsario.roster.model.OffsetResultValue
import io.valsario.roster.model.Scoring
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units
import io.valsario.roster.util.DistanceResult

val Resultable.hasResult: Boolean
    get() {
        return this.value != null
    }

fun Resultable.allowsRecords(windRelevant: Boolean): Boolean {
    // Hand-timed results never qualify. When wind matters, a missing reading passes because null
    // makes the `!= false` test true; otherwise the reading must not exceed recordWind.
    return timingModeEnum != TimingMode.Hand && (!windRelevant || ((this.windReading?.let { WindReading(it) <= WindReading.recordWind } != false)))
}

fun Resultable.resultInUnits(units: Units): Long? {
    return when (units) {
        Units.Metric -> value
        // Both imperial variants read the same valueImperial, so they differ only in how that
        // value is produced elsewhere.
        Units.ImperialHalf, Units.ImperialQuarter -> this.valueImperial
    }
}

fun Resultable.offsetResultInUnits(units: Units, handOffset: Int): Long? {
    (resultInUnits(units))?.let {
        // The result is null when there is no result in the requested units; otherwise
        // OffsetResultValue combines the value with the timing mode and hand offset.
        return OffsetResultValue(it, timingModeEnum, handOffset)
    } ?: return null
}

fun Resultable.offsetValue(handOffset: Int): Long? {
    return offsetResultInUnits(Units.Metric, handOffset)
}

fun Resultable.toVertJumpResult(units: Units): VertJumpResultImpl?
{
    // A null target height for the chosen units yields null instead of a result object.
    val value = if (units == Units.Metric) { targetHeightValue } else { targetHeightValueImperial }
    if (value != null) {
        return VertJumpResultImpl(value, jumpAttemptsEnum, recordEnum, records, units)
    }
    return null
}

fun <T: Resultable> GetBestResult(results: List<T>, scoring: Scoring, handOffset: Int, units: Units): T? {
    // Only the metric value is filtered for null, but comparison uses the requested units. If
    // either side has no value there, the comparator returns 0 and the pair counts as equal. b's
    // value is fetched only when a's exists. An empty or all-null list gives null.
    return results.filter { it.value != null }.maxWithOrNull { a: T, b: T ->
        val aRes = a.offsetResultInUnits(units, handOffset)
        val bRes = if (aRes != null) { b.offsetResultInUnits(units, handOffset) } else { null }
        if (aRes != null && bRes != null) {
            Compare(scoring, bRes, aRes)
        } else {
            0
        }
    }
}

/**
 * Lists are compared element by element, and a list that is a prefix of the other ranks lower. For
 * example, [5,3] against [5] recurses to [3] against [], which returns 1. Two empty lists are
 * equal.
 */
fun List<DistanceResult>.compareTo(other: List<DistanceResult>): Int {
    val a = this.firstOrNull()
    val b = other.firstOrNull()

    if (a != null && b != null) {
        return if (a == b) {
            this.drop(1).compareTo(other.drop(1))
        } else {
            a.compareTo(b)
        }
    } else {
        return if (a == null) { if (b != null) { -1 } else { 0 } } else { 1 }
    }
}

fun GetTieBreakingHeight(heights: List<Long>): Long? {
    // The scan keeps the heights seen so far and returns the first one that appears a second time.
    // For example, [180,185,180] gives 180. The return inside the inline lambda exits the whole
    // function.
    heights.fold(emptySet<Long>()) { and: Set<Long>, height: Long ->
        if (and.contains(height)) { return height } else { and.union(setOf(height))
        }
    }
    return null
}

fun <T, P : LongIdentifiable> CalculatePlaces(participants: List<P>, grouped: List<Pair<Placeable<T>, List<P>>>): List<Int?> {
    val results = grouped.mapIndexed { index, (key, value) ->
        if (key.noPlace) {
            // Groups marked noPlace give their members a null place.
            value.map { it.id to null }
        } else {
            // A group's place is one more than the number of participants in all earlier groups
            val groupIndex = grouped.map { it.second }.take(index).flatten().size
            // Tied groups share a place and the places after them are skipped. Group sizes 1, 2, 1
            // give places 1, 2, 4.
            val place = groupIndex + 1
            value.map { it.id to place }
        }
    }.flatten().toMap()

    // Places follow the order of the participants list, not the sorted groups. If ids repeat, the
    // later group's entry wins in toMap.
    return participants.map { participant -> results[participant.id] }
}

/**
 * Unplaced keys always sort after placed ones. ifPlaces runs only when both keys are placed.
 */
fun <T> SortPlaceables(p1: Placeable<T>, p2: Placeable<T>, ifPlaces: (Placeable<T>, Placeable<T>) -> Int): Int {
    return if (p1.noPlace && p2.noPlace) {
        0
    } else if (p1.noPlace && !p2.noPlace) {
        1
    } else if (!p1.noPlace && p2.noPlace) {
        -1
    } else {
        ifPlaces(p1, p2)
    }
}

fun <P> CalculatePlaces(eventType: SportEventType, scoring: Scoring, verticalJump: Boolean, participants: List<P>, handOffset: Int, units: Units): List<Int?>
where P:LongIdentifiable, P:HavingStartStatus, P:HavingResults {
    // Branch order matters: a Jump with verticalJump matches the vertical branch first, and any
    // other Jump falls through to the throws and jumps branch.
    return when {
        listOf(SportEventType.Sprint, SportEventType.Distance, SportEventType.Swimming).contains(eventType) -> {
            // groupBy merges participants whose DurationPlacing keys are equal, which is how ties
            // form. Natural order is used for Scoring.Lowest and reversed otherwise.
            val grouped = participants.groupBy { DurationPlacing(it, handOffset) }.map {it.toPair() }
                .sortedWith { p1, p2 -> SortPlaceables(p1.first, p2.first) { pp1, pp2 ->
                    if (scoring == Scoring.Lowest) { pp1.compareTo(pp2 as DurationPlacing<P>) } else { pp2.compareTo(pp1 as DurationPlacing<P>) }
                } }
            CalculatePlaces(participants, grouped)
        }
        listOf(SportEventType.Jump).contains(eventType) && verticalJump -> {
            // In this branch and the ones below, natural key order is used for Scoring.Highest and
            // reversed otherwise.
            val grouped = participants.groupBy { VerticalJumpPlacing.Create(it, units) }.map {it.toPair() }
                .sortedWith { p1, p2 -> SortPlaceables(p1.first, p2.first) { pp1, pp2 ->
                    if (scoring == Scoring.Highest) { pp1.compareTo(pp2 as VerticalJumpPlacing) } else { pp2.compareTo(pp1 as VerticalJumpPlacing) }
                } }
            CalculatePlaces(participants, grouped)
        }

        listOf(SportEventType.Throw, SportEventType.Jump).contains(eventType) -> {
            val grouped = participants.groupBy { ThrowsJumpsPlacing.Create(it, units) }.map {it.toPair() }
                .sortedWith { p1, p2 -> SortPlaceables(p1.first, p2.first) { pp1, pp2 ->
                    if (scoring == Scoring.Highest) { pp1.compareTo(pp2 as ThrowsJumpsPlacing) } else { pp2.compareTo(pp1 as ThrowsJumpsPlacing) }
                } }
            CalculatePlaces(participants, grouped)
        }

        eventType == SportEventType.Combined -> {
            val grouped = participants.groupBy { CombinedPlacing(it) }.map {it.toPair() }
                .sortedWith { p1, p2 -> SortPlaceables(p1.first, p2.first) { pp1, pp2 ->
                    if (scoring == Scoring.Highest) { pp1.compareTo(pp2 as CombinedPlacing<P>) } else { pp2.compareTo(pp1 as CombinedPlacing<P>) }
                } }
            CalculatePlaces(participants, grouped)
        }

        else -> {
            // Any event type not matched above is placed with GenericPlacing.
            val grouped = participants.groupBy { GenericPlacing(it) }.map {it.toPair() }
                .sortedWith { p1, p2 -> SortPlaceables(p1.first, p2.first) { pp1, pp2 ->
                    if (scoring == Scoring.Highest) { pp1.compareTo(pp2 as GenericPlacing<P>) } else { pp2.compareTo(pp1 as GenericPlacing<P>) }
                } }
            CalculatePlaces(participants, grouped)
        }
    }
}

fun <P> PlaceParticipants(eventType: SportEventType, verticalJump: Boolean, scoring: Scoring, handOffset: Int, stageGroup: Int, multipleStageGroups: Boolean, units: Units):
        (List<P>) -> List<P> where P:LongIdentifiable, P:HavingStartStatus, P:HavingResults, P:PlaceAssignable {
    // Stage group 0 is a summary only when there are multiple stage groups; then only the overall
    // place is written.
    val isSummary = multipleStageGroups && stageGroup == 0
    // zip relies on CalculatePlaces returning one place per participant, in the input order.
    val callback = { participants: List<P> ->
        participants.zip(CalculatePlaces(eventType, scoring, verticalJump, participants, handOffset, units)).map { (participant, place) ->
            if (isSummary) {
                participant.withPlace(place) as P
            } else if (stageGroup == 0) {
                // With a single stage group, group 0 receives the same value as both its overall
                // place and its group place.
                participant.withPlace(place).withGroupPlace(place) as P
            } else {
                // Nonzero stage groups receive only a group place.
                participant.withGroupPlace(place) as P
            }
        }
    }

    return callback
}
