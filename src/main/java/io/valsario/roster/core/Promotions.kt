/*
 * Builds list transformers that mark participants of a qualifying stage as Q, q or N.
 * QualifyParticipants sets Q or N on every participant: on track events by place within each
 * groupNo, and on field events by comparing the best result with the primary rule.
 * PromoteParticipants reads those Q marks and, outside any stage group, fills the slots left by
 * the secondary rule with the best-placed non-Q participants as q, marking the other non-Q ones N.
 * Both return the list untouched for non-qualifying stages, and both cast the result of
 * withPromotion back to T.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Promotion
import io.valsario.roster.model.Scoring
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.Units

/**
 * The settings are captured in the returned closure, which builds a new list with map whenever
 * promotions are assigned.
 */
fun <T> PromoteParticipants(
    eventType: SportEventType,
    eventStage: SportEventStage,
    stageGroup: Int,
    numberOfStageGroups: Int,
    seedingPrimaryRule: Long,
    seedingSecondaryRule: Long,
): (List<T>) -> List<T> where T : LongIdentifiable, T : Promotable, T : HavingPlaces {
    return { qualifiedParticipants ->
        // Participants are only promoted on qualifying stages, outside of any stage group
        if (SportEventStage.qualifyingStages.contains(eventStage) && stageGroup == 0) {
            // Counts the participants already marked Q, so this must run after the Q marks are
            // set.
            val numberQualified = qualifiedParticipants.filter { it.promotionEnum == Promotion.Q }.size

            val numberPromoted = when {
                SportEventType.trackEvents.contains(eventType) -> {
                    // Qualified participants beyond the primary rule reduce the places left by the secondary rule
                    val excessQualified = numberQualified - numberOfStageGroups * seedingPrimaryRule.toInt()
                    if (excessQualified <= 0) seedingSecondaryRule.toInt() else seedingSecondaryRule.toInt() - excessQualified
                }
                // Example: a secondary rule of 12 with 9 Q participants leaves 3 promotions; a
                // negative result falls through to the unchanged list.
                SportEventType.fieldEvents.contains(eventType) ->
                    seedingSecondaryRule.toInt() - numberQualified
                else -> 0
            }

            // With zero or fewer places left, no participant's promotion is touched.
            if (numberPromoted > 0) {
                // Non-Q participants with a place are grouped by place in ascending order, and
                // whole tie groups are taken while the count stays below numberPromoted. With 2
                // places and places 1, 2, 2, all three are promoted. Participants without a place
                // are never included, so they end up N.
                val newPromotions: List<Long> = qualifiedParticipants
                    .filter { it.promotionEnum != Promotion.Q }
                    .filter { it.place != null }.groupBy { it.place }.toSortedMap { a, b -> a!!.compareTo(b!!) }
                    .values
                    .fold(emptyList<Long>()) {
                            promotions, groupPlaces ->
                        if (promotions.size < numberPromoted) promotions + groupPlaces.map { it.id } else promotions
                    }

                // Map all promotions accepted and refused.
                qualifiedParticipants.map {
                    // Q participants are kept as they are; every other participant becomes q or N.
                    if (it.promotionEnum != Promotion.Q) {
                        it.withPromotion(
                            if (newPromotions.contains(it.id)) Promotion.q else Promotion.N
                        ) as T
                    } else {
                        it
                    }
                }
            } else {
                qualifiedParticipants
            }
        } else {
            qualifiedParticipants
        }
    }
}

/**
 * Unlike promotion, this runs on any qualifying stage, including inside a stage group, and it
 * overwrites every participant's existing promotion.
 */
fun <T> QualifyParticipants(
    eventType: SportEventType,
    scoring: Scoring,
    eventStage: SportEventStage,
    stageGroup: Int,
    seedingPrimaryRule: Long,
    handOffset: Int,
    units: Units,
): (List<T>) -> List<T>
        where T : LongIdentifiable,
              T : Promotable,
              T : HavingPlaces,
              T : HavingResults {
    return { participants ->
        if (SportEventStage.qualifyingStages.contains(eventStage)) {
            // Track: within each groupNo, tied places are taken in ascending order while fewer
            // than seedingPrimaryRule ids are collected. With a rule of 2, places 1, 1, 2 qualify
            // two participants, and places 1, 2, 2 qualify three. Participants with a null place
            // are skipped.
            val newPromotions: Set<Long> = when {
                // Identify all qualifying track participations for an event stage
                // based on assigned place and seeding rules.
                SportEventType.trackEvents.contains(eventType) ->
                    participants.groupBy { it.groupNo }
                        .mapValues {
                            it.value.groupBy { participant ->
                                // Assigned places during stage group reflect group position.
                                if (stageGroup == 0) participant.place else participant.groupPlace
                            }
                        }.values.fold(mutableListOf<List<Long>>()) { list, groupPlaces ->
                            list.add(
                                groupPlaces.filterKeys { it != null }.toSortedMap { a, b -> a!!.compareTo(b!!) }
                                    .values.fold(emptyList<Long>()) { promotions, groupParticipants ->
                                        if (promotions.size < seedingPrimaryRule) {
                                            promotions + groupParticipants.map { it.id }
                                        } else {
                                            promotions
                                        }
                                    })
                            list
                        }.flatten().toSet()

                // Identify all qualifying field participants for an event stage
                // based on best results and seeding rules.
                SportEventType.fieldEvents.contains(eventType) ->
                    participants.mapNotNull { participant ->
                        GetBestResult(participant.resultables, scoring, handOffset, units)?.resultInUnits(
                            units
                        )?.let {
                            // Field: the rule acts as a mark, not a count. A participant qualifies
                            // only when the rule is positive and Compare does not return a
                            // positive value. Participants with no best result are dropped here
                            // and become N.
                            if (seedingPrimaryRule <= 0 || Compare(
                                    scoring,
                                    it,
                                    seedingPrimaryRule
                                ) > 0
                            ) null else participant.id
                        }
                    }.toSet()

                else -> emptySet()
            }

            // Map all promotions accepted and refused.
            participants.map {
                // Every participant is re-marked, so any earlier q or Q is replaced.
                it.withPromotion(
                    if (newPromotions.contains(it.id)) Promotion.Q else Promotion.N
                ) as T
            }
        } else {
            participants
        }
    }
}
