/*
 * Finds the best result that may count as a record, first for one participant and then for each
 * age group. GetBestRecordableResult keeps results that have a value and allow records under the
 * wind setting, then ranks them with Compare on their hand-offset values in the given units.
 * AgeGroup2BestRecordableResult takes each Ok-status participant's best, groups those by age group
 * id and ranks each group again.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Scoring
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units

fun GetBestRecordableResult(results: List<Resultable>,
                            scoring: Scoring,
                            handOffset: Int,
                            windRelevant: Boolean,
                            units: Units): Resultable? =
  results.filter { it.hasResult && it.allowsRecords(windRelevant) }
      .maxWithOrNull { lhs, rhs ->
    val l = lhs.offsetResultInUnits(units, handOffset)
    val r = rhs.offsetResultInUnits(units, handOffset)
    // Results without a value in the requested units rank below results that have one
    if (l != null && r != null) {
      // The operands are passed as (r, l), the reverse of the comparator's (lhs, rhs); keep that
      // order when editing.
      Compare(scoring, r, l)
    } else if (l != null) {
      1
    } else if (r != null) {
      -1
    } else {
      // On a tie, maxWithOrNull keeps the earlier element.
      0
    }
  }

fun <P> AgeGroup2BestRecordableResult(participants: List<P>,
                                      scoring: Scoring,
                                      handOffset: Int,
                                      windRelevant: Boolean,
                                      units: Units): Map<Long, Resultable>
    where P : HavingResults, P : HavingStartStatus, P : HavingAgeGroup =
    participants.filter { it.startStatusEnum == StartStatus.Ok }
        .mapNotNull { p ->
          GetBestRecordableResult(p.resultables, scoring, handOffset, windRelevant, units)?.let { p.ageGroupIdFk to it }
        }
        .groupBy { it.first }
        .mapNotNull {
          // groupBy creates only non-empty groups, so this reruns the ranking over the members'
          // bests.
          val bestResult = GetBestRecordableResult(it.value.map { i -> i.second }, scoring, handOffset,
              windRelevant, units)
          // When no member has a value in these units, a group's best lacks one;
          // such groups are dropped.
          if (bestResult != null && bestResult.resultInUnits(units) != null) it.key to bestResult else null
        }
        .toMap()
