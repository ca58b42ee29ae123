/*
 * Feeds VertJumpsEventModel one row of bar outcomes per athlete, with the heights in centimetres
 * and shared by all rows. Each test checks the regular state (who is still in and who has yet to
 * jump at the current height), the jump-off state and the errors flagged per athlete. The last two
 * tests cover GetBestVertJumpResult and NextOnDeck on their own.
 */
package io.valsario.roster.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** High jump and pole vault as the event model runs them, height by height. */
class VerticalJumpsTest {

    /**
     * Pairs each athlete's outcomes with the heights in order; a null outcome is a height not yet
     * jumped. Jump-offs are allowed unless a test says otherwise.
     */
    private fun model(heights: List<Long>, rows: List<Pair<Entrant, List<String?>>>, tieBreaksAllowed: Boolean = true) =
        VertJumpsEventModel(rows.map { (athlete, outcomes) ->
            VertJumpsParticipantSnapshot(athlete, VertJumpSnapshot(bar(*heights.zip(outcomes).toTypedArray())))
        }, tieBreaksAllowed)

    @Test
    fun `three failures in a row eliminate across heights, the rest jump fewest failures first`() {
        val m = model(listOf(200, 205), listOf(
            Entrant(1) to listOf("xs", "xx"),   // third failure in a row: out
            Entrant(2) to listOf("o", null),
            Entrant(3) to listOf("o", "x"),
            Entrant(4) to listOf("xo", "xx"),   // the clearance at 2.00 reset the count
            Entrant(5) to listOf("o", "xo"),
            Entrant(6) to listOf("xxx", null),
            Entrant(7, lane = 0) to listOf("o", "x"),
            Entrant(8) to listOf("xs", "xxx"),  // a third attempt after being out
            Entrant(9) to listOf("r", "o"),     // a jump after retiring
        ))
        // Athletes 1, 6, 8 and 9 are out, by three failures in a row, three at one height,
        // overflow and retirement. Athlete 5 cleared 2.05 and waits for the next height, so it is
        // active but not remaining.
        assertEquals(listOf(2L, 3L, 4L, 5L, 7L), m.state.regular.active)
        // Still to jump at 2.05, fewest failures there first: 2 with none, then 7 and 3 with one
        // each, then 4 with two. Athlete 7 goes ahead of 3, its lane 0 being the only difference.
        assertEquals(listOf(2L, 7L, 3L, 4L), m.state.regular.remaining)
        assertEquals(mapOf(8L to VertJumpError.FailsOverflow, 9L to VertJumpError.AttemptAfterFinished), m.errors)
    }

    @Test
    fun `a tie for first goes to a jump-off among the tied only, one attempt a height`() {
        // The second 2.10 is the first jump-off height.
        val heights = listOf(200L, 205L, 210L, 210L)
        val rows = listOf(
            Entrant(1) to listOf("o", "o", "xxx", "x"),
            Entrant(2) to listOf("o", "o", "xxx", null),
            Entrant(3) to listOf("o", "xxx", null, null),
        )
        val m = model(heights, rows)
        // After 2.10, athletes 1 and 2 both have 2.05 without failures and both failed 2.10, so
        // they tie for first; 3, out at 2.05, is not in it.
        assertEquals(listOf(1L, 2L), m.expanded[2].state.regular.tieBreaking)
        assertTrue(m.state.isTieBreak)
        // Athlete 1 has taken its single jump-off attempt, so only 2 still has to jump.
        assertEquals(listOf(2L), m.state.tieBreak?.remaining)
        assertEquals(listOf<Long>(), model(heights, rows, tieBreaksAllowed = false).expanded[2].state.regular.tieBreaking)
        // Athlete 1 now takes two attempts at one jump-off height.
        val twoTries = model(heights, listOf(rows[0].first to listOf("o", "o", "xxx", "xo")) + rows.drop(1))
        assertEquals(mapOf(1L to VertJumpError.InvalidTieBreakValue), twoTries.errors)

        // both fail at 2.10, the bar comes down and only athlete 1 clears: the jump-off is over
        val done = model(heights + 208L, listOf(
            Entrant(1) to listOf("o", "o", "xxx", "x", "o"),
            Entrant(2) to listOf("o", "o", "xxx", "x", "x"),
            Entrant(3) to listOf("o", "xxx", null, null, null),
        ))
        assertEquals(listOf(1L, 2L), done.expanded[3].state.tieBreak?.active)
        // Once 2.08 is cleared by athlete 1 and missed by 2, no one is left in the jump-off.
        assertEquals(listOf<Long>(), done.state.tieBreak?.active)
    }

    @Test
    fun `the best jump is the highest cleared bar, not the last one tried`() {
        val jumps = bar(200L to "o", 205L to "xxo", 210L to "xo", 215L to "xxx")
        // 2.05 took three attempts and 2.15 was failed; the highest cleared bar, 2.10, is
        // returned.
        assertEquals(210L, GetBestVertJumpResult(jumps)?.targetHeightInUnits)
        // Nothing cleared gives null.
        assertEquals(null, GetBestVertJumpResult(bar(200L to "xxx")))
    }

    @Test
    fun `next on deck - the rest of this round, then the next round up to the first repeat`() {
        // Returns the rest of the current round, then the full order again up to an id already
        // listed: 3 stops it in the first case, 2 in the second.
        assertEquals(listOf(3L, 4L, 1L, 2L), NextOnDeck(listOf(3, 4), listOf(1, 2, 3, 4)))
        assertEquals(listOf(2L, 4L, 1L), NextOnDeck(listOf(2, 4), listOf(1, 2, 3, 4)))
    }
}
