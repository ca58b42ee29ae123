package io.valsario.roster.core

import io.valsario.roster.model.Scoring
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.SummarySort

private val alphaReg = Regex("[^a-zA-Z]")
private val numericReg = Regex("[^0-9]")

fun <T : Comparable<T>> Compare(scoring: Scoring, a: T, b: T): Int {
    // For "Highest" scoring higher values are ranked better,
    // for all other scoring systems lower values are ranked better.
    return if (scoring == Scoring.Highest) b.compareTo(a) else a.compareTo(b)
}

/**
 * Generic null-last comparator: any non-null key sorts before null whatever its value, and two
 * nulls are equal so the caller's next key decides.
 */
fun <T, R : Comparable<R>> OrderBy(p1: T, p2: T, f: (T) -> R?): Int {
    val f1 = f(p1)
    val f2 = f(p2)

    return if (f1 != null && f2 != null) {
        f1.compareTo(f2)
    } else if (f1 != null) {
        // Nulls sort to the bottom
        -1;
    } else if (f2 != null) {
        // Nulls sort to the bottom
        1;
    } else {
        0;
    };
}

fun OrderByLane(p1: Laneable, p2: Laneable): Int {
    return OrderBy(p1, p2) {
        // 999999 puts unassigned lanes after every real lane; a real lane at or above this value
        // would tie with them.
        targeFun -> targeFun.lane ?: 999999 // Null gets sorted to the bottom
    };
}

fun OrderByLaneRow(p1: Laneable, p2: Laneable): Int {
    return OrderBy(p1, p2) {
            targeFun -> targeFun.laneRow
    };
}

fun OrderByPosition(p1: Positionable, p2: Positionable): Int {
    return OrderBy(p1, p2) {
            targeFun -> targeFun.position
    };
}

/**
 * Lane is the primary key, then lane row, then position; each key is consulted only when all
 * earlier keys tie.
 */
fun <T> OrderByLaneLaneRowPosition(
    p1: T, p2: T
): Int where T : LaneLaneRowPositionSortable {
    var result = OrderByLane(p1, p2);
    if (result == 0) {
        result = OrderByLaneRow(p1, p2);
        if (result == 0) {
            result = OrderByPosition(p1, p2);
        }
    }
    return result;
}
private fun compareAlphaNumeric(item1: String, item2: String): Int {
    // Letters are kept in order and everything else is dropped, so "A-2" and "A2" share the alpha
    // part "A".
    val f1 = alphaReg.replace(item1, "")
    val f2 = alphaReg.replace(item2, "")
    // If we have something like A2 and A10, we need to sort numerically,
    // a plain string sort puts "A10" before "A2" because '1' < '2'
    // This is very simplistic, but should work in majority of cases
    if (f1 == f2) {
        // Only digits are kept, so "A2" vs "A10" compares 2 with 10 and returns -8; a bib with no
        // digits gives null and falls through to the plain string compare.
        val n1 = numericReg.replace(item1, "").toIntOrNull();
        val n2 = numericReg.replace(item2, "").toIntOrNull();
        if (n1 != null) {
            if (n2 != null) {
                if (n1 != n2) {
                    return n1 - n2;
                }
            }
        }
    }
    // If alpha parts do not match, or if the numeric part is not
    // parseable, we just sort by the whole string.
    return item1.compareTo(item2);
}
private class SummarySorter<T : SummarySortable> : Comparator<T> {
    private var summarySort: SummarySort;
    private var useImperialUnits: Boolean;
    private var scoring: Scoring;
    private var fn: (T, T) -> Int;

    constructor(
        summarySort: SummarySort,
        scoring: Scoring,
        useImperialUnits: Boolean,
    ) {
        this.summarySort = summarySort;
        this.useImperialUnits = useImperialUnits;
        this.scoring = scoring;
        // Every SummarySort value must be mapped here; byPbSbQr's inner lookup throws for any sort
        // other than the three routed to it.
        this.fn = when(summarySort) {
            // PB, SB and Qualifying result are sorted by the chosen result,
            // then by lane and position
            SummarySort.PersonalBest,
            SummarySort.SeasonBest,
            SummarySort.QualifyingResult -> ::byPbSbQr
            SummarySort.FirstName -> ::byFirstName
            SummarySort.LastName -> ::byLastName
            SummarySort.Group -> ::byGroup
            SummarySort.TeamName -> ::byTeamName
            SummarySort.ClubName -> ::byClubName
            SummarySort.LaneOrder -> ::byLanePosition
            SummarySort.BIB -> ::byBib
            SummarySort.None -> ::byPosition
        };
    }

    private fun byPbSbQr(p1: T, p2: T): Int {
        fun target(p1: T): Long? {
            return when(summarySort) {
                SummarySort.PersonalBest -> {if(useImperialUnits) p1.initialPbImperial else p1.initialPb}
                SummarySort.SeasonBest  -> {if(useImperialUnits) p1.initialSbImperial else p1.initialSb}
                SummarySort.QualifyingResult  -> {if(useImperialUnits) p1.seedingResultImperial else p1.seedingResult}
                else -> throw RuntimeException()
            }
        }
        val p1Target = target(p1);
        val p2Target = target(p2);
        // Null values sort to the end of list
        val p1Value = p1Target ?: if (scoring == Scoring.Highest) 0L else Long.MAX_VALUE;
        val p2Value = p2Target ?: if (scoring == Scoring.Highest) 0L else Long.MAX_VALUE;
        var result = Compare(scoring, p1Value, p2Value);
        if (result == 0) {
            // Order by lane, then position
            result = OrderBy(p1, p2) {
                    targetFun -> targetFun.lane ?: 999999
            };
            if (result == 0) {
                result = OrderBy(p1, p2) {
                        targetFun -> targetFun.position
                };
            }
        }
        return result;
    }
    private fun byFirstName(p1: T, p2: T): Int {
        // Missing names are treated as empty
        // Sort by first name, then last name
        return OrderBy(p1, p2) {
            targetFun -> targetFun.firstName ?: ""
        }.takeIf { f -> f != 0} ?:
        OrderBy(p1, p2) {
            targetFun -> targetFun.lastName ?: ""
        }.takeIf { f -> f != 0} ?: 0
    }

    private fun byLastName(p1: T, p2: T): Int {
        // Missing names are treated as empty
        // Sort by last name, then first name
        return OrderBy(p1, p2) {
                targetFun -> targetFun.lastName ?: ""
        }.takeIf { f -> f != 0} ?:
        OrderBy(p1, p2) {
                targetFun -> targetFun.firstName ?: ""
        }.takeIf { f -> f != 0} ?: 0
    }
    private fun byGroup(p1: T, p2: T): Int {
        return OrderBy(p1, p2) {
                targetFun -> targetFun.groupNo
        }.takeIf { f -> f != 0} ?:
        OrderBy(p1, p2) {
                targetFun -> targetFun.lane ?: 999999
        }.takeIf { f -> f != 0} ?:
        OrderBy(p1, p2) {
                targetFun -> targetFun.position
        }.takeIf { f -> f != 0} ?:
        OrderBy(p1, p2) {
                // Participant id is the last tie-breaker, so entries equal on group, lane and
                // position still get a fixed order.
                targetFun -> targetFun.participantId
        }.takeIf { f -> f != 0} ?: 0
    }
    private fun byTeamName(p1: T, p2: T): Int {
        // Team name can be null, it is treated as empty
        // Sort by team name, next last name
        return OrderBy(p1, p2) {
                targetFun -> targetFun.teamName ?: ""
        }.takeIf { f -> f != 0} ?:
        OrderBy(p1, p2) {
                targetFun -> targetFun.lastName ?: ""
        }.takeIf { f -> f != 0} ?: 0
    }
    private fun byClubName(p1: T, p2: T): Int {
        // Club name can be null, it is treated as empty
        // Sort by club name, next last name
        return OrderBy(p1, p2) {
                targetFun -> targetFun.clubName ?: ""
        }.takeIf { f -> f != 0} ?:
        OrderBy(p1, p2) {
                targetFun -> targetFun.lastName ?: ""
        }.takeIf { f -> f != 0} ?: 0
    }

    private fun byLanePosition(p1: T, p2: T): Int {
        return OrderBy(p1, p2) {
                targetFun -> targetFun.lane ?: 999999
        }.takeIf { f -> f != 0 } ?:
        OrderBy(p1, p2) {
                targetFun -> targetFun.laneRow
        }.takeIf { f -> f != 0 } ?:
        OrderBy(p1, p2) {
                targetFun -> targetFun.position
        }.takeIf { f -> f != 0 } ?: 0;
    }

    /**
     * Ties on position return 0; sortedWith is stable, so tied entries keep their input order.
     */
    private fun byPosition(p1: T, p2: T): Int {
        return OrderBy(p1, p2) {
                targetFun -> targetFun.position
        };
    }

    private fun byBib(p1: T, p2: T): Int {
        return compareAlphaNumeric(p1.bib ?: "", p2.bib ?: "")
            .takeIf { f -> f != 0} ?:
        OrderBy(p1, p2) {
                targetFun -> targetFun.participantId
        }.takeIf { f -> f != 0} ?: 0
    }

    override fun compare(p1: T, p2: T): Int {
        return fn(p1, p2)
    }

}

fun<T : SummarySortable> OrderSummary(
    summarySort: SummarySort,
    scoring: Scoring,
    useImperialUnits: Boolean
): (T, T) -> Int {
    // A new SummarySorter is built on every comparison; it holds only the three settings, so
    // results match a single shared instance.
    val orderFn = fun(prevResult: T, result: T): Int {
        val orderer = SummarySorter<T>(summarySort, scoring, useImperialUnits);
        return orderer.compare(prevResult, result);
    }
    return orderFn;
}

fun<T : SummarySortable> SortSummary(
    items: List<T>,
    summarySort: SummarySort,
    scoring: Scoring,
    useImperialUnits: Boolean
): List<T> {
    val orderFn = fun(prevResult: T, result: T): Int {
       // Scratched entries sort to the bottom
       if (prevResult.startStatus != StartStatus.Scratched &&
           result.startStatus == StartStatus.Scratched) {
           // current result is sorted to bottom!
           return -1;
       } else if (prevResult.startStatus == StartStatus.Scratched &&
           result.startStatus != StartStatus.Scratched) {
           // currentResult goes above prevResult
           return 1;
       }

       return OrderSummary<T>(summarySort, scoring, useImperialUnits)(prevResult, result);
    }

   return items.sortedWith(orderFn);
}
