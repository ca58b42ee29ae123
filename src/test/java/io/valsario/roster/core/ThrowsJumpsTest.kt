/*
 * Builds a ThrowsJumpsEventModel from one row of attempts per athlete. Each test checks who is
 * active, who still has to take the current round and in which order, and which athletes are
 * flagged with an error. The rules object decides how many rounds there are, who goes on after
 * round three and when a series ends. expanded is indexed by round, so the order can be checked
 * round by round.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Units
import org.junit.Assert.assertEquals
import org.junit.Test

/** Throws and horizontal jumps: who takes the next round, and in which order. */
class ThrowsJumpsTest {

    /**
     * These match series(), which turns -1 and -2 into the foul and retired statuses; any other
     * number is a mark in centimetres.
     */
    private val F = -1L  // foul
    private val R = -2L  // retired

    /** Row k is athlete k+1 (lane k+1); every row holds the same number of rounds. */
    private fun model(rules: ThrowsJumpsRules, vararg rows: List<Long?>) =
        ThrowsJumpsEventModel(rows.mapIndexed { i, marks ->
            val attempts = series(*marks.toTypedArray())
            // The last column is passed as the current attempt and the others as history, so a
            // trailing null means the athlete still has that round to take.
            ThrowsJumpsParticipantSnapshot(Entrant(i + 1L), ThrowJumpSnapshot(attempts.last(), attempts.dropLast(1)))
        }, rules)

    @Test
    fun `standard final - the best eight after three rounds go on, worst first, a tie for eighth takes both`() {
        // Four columns: three rounds thrown and round four not started.
        val m = model(ThrowsJumpsRules.standardFinal36,
            listOf(5500, F, 5600, null),      // 5.: 56.00
            listOf(6200, 6000, F, null),      // 1.: 62.00
            listOf(5000, 5100, 4900, null),   // 8.= with athlete 8
            listOf(F, F, F, null),            // no mark
            listOf(5800, 5900, 5700, null),   // 2.
            listOf(5300, 5200, 5400, null),   // 7.
            listOf(5700, 5650, F, null),      // 3.
            listOf(4900, 5000, 5100, null),   // 8.= same series as athlete 3
            listOf(5650, 5300, 5550, null),   // 4.
            listOf(4800, 5000, 4500, null),   // 10.
            listOf(5450, F, F, null),         // 6.
        )
        // The top eight go on, worst first. Athletes 3 and 8 hold the same three marks, and both
        // go on with 3 ahead, making nine. Athlete 10, with a 50.00 best, and athlete 4, with no
        // mark, are out.
        val finalists = listOf(3L, 8L, 6L, 11L, 1L, 9L, 7L, 5L, 2L)
        assertEquals(finalists, m.state.active)
        // With round four not started, everyone active still has to throw, so remaining matches
        // active.
        assertEquals(finalists, m.state.remaining)
    }

    @Test
    fun `standard final - round five keeps the order of round four, 3-5-6 reorders the last round`() {
        val rounds = arrayOf(
            listOf(6000, F, F, 5800, 5900, null),
            listOf(5000, F, F, 6500, F, null),     // leads after round four
            listOf(5500, F, F, 5400, F, null),
        )
        // After three rounds the bests are 60.00, 50.00 and 55.00, so round four runs 2, 3, 1.
        val m36 = model(ThrowsJumpsRules.standardFinal36, *rounds)
        assertEquals(listOf(2L, 3L, 1L), m36.expanded[3].state.active)
        // Athlete 2 takes the lead with 65.00 in round four, yet round five keeps the same order.
        assertEquals(listOf(2L, 3L, 1L), m36.expanded[4].state.active)
        assertEquals(listOf(2L, 3L, 1L), m36.state.active)
        // Under 3-5-6 the last round is re-sorted on the standings after five rounds, worst first:
        // 55.00, 60.00, 65.00.
        assertEquals(listOf(3L, 1L, 2L), model(ThrowsJumpsRules.standardFinal356, *rounds).state.active)
    }

    @Test
    fun `qualification - reaching the mark ends the series, a later attempt is an error`() {
        // The qualifying mark is 60.00 m.
        val m = model(ThrowsJumpsRules.defaultQualification(6000, Units.Metric),
            listOf(6100, null),
            listOf(5800, null),
            listOf(5900, 6000),
            listOf(6200, 6300),
        )
        // Athlete 1 reached the mark at once and 3 with exactly 60.00, so only 2, with 58.00,
        // throws again.
        assertEquals(listOf(2L), m.state.active)
        assertEquals(listOf(2L), m.state.remaining)
        // Athlete 4 had qualified with 62.00, so the 63.00 after it is flagged.
        assertEquals(mapOf(4L to ThrowJumpError.AttemptAfterFinished), m.errors)
    }

    @Test
    fun `rounds to all - retired athletes leave, nobody throws after the last round`() {
        // Four rounds for everyone.
        val m = model(ThrowsJumpsRules.roundsToAll4,
            listOf(5000, 5100, 5200, 5300),
            listOf(5000, R, null, null),
            listOf(5000, R, 5200, null),
            listOf(5000, 5100, 5200, null),
        )
        // Athlete 1 has thrown all four rounds and 2 retired. Athlete 3 retired too, so its 52.00
        // is an error. Only 4 still has round four to take.
        assertEquals(listOf(4L), m.state.active)
        assertEquals(mapOf(3L to ThrowJumpError.AttemptAfterFinished), m.errors)

        val past = model(ThrowsJumpsRules.roundsToAll4,
            listOf(5000, 5100, 5200, 5300, 5400),
            listOf(5000, 5100, 5200, 5300, null),
        )
        // A fifth column is past the last round: no one is active, and 1's fifth throw is the
        // error.
        assertEquals(listOf<Long>(), past.state.active)
        assertEquals(mapOf(1L to ThrowJumpError.AttemptAfterFinished), past.errors)
    }
}
