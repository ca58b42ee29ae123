/*
 * Runs the placing code on small hand-made fields, one rule per test. CalculatePlaces gives one
 * place or null per athlete, in input order. PlaceParticipants sets place or groupPlace on copies
 * of the participants. VerticalJumpPlacing orders vertical-jump performances, and
 * GetBestRecordableResult picks the best mark that can stand as a record. Times are in
 * ten-thousandths of a second, distances and heights in centimetres.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Scoring
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units
import org.junit.Assert.assertEquals
import org.junit.Test

/** Places as the rules give them: ties share a place and the next place is skipped. */
class PlacingTest {

    /**
     * Always metric; handOffset is in the same ten-thousandths as the times and stays 0 unless a
     * test sets it.
     */
    private fun places(type: SportEventType, scoring: Scoring, vertical: Boolean, athletes: List<Entrant>, handOffset: Int = 0) =
        CalculatePlaces(type, scoring, vertical, athletes, handOffset, Units.Metric)

    /**
     * One Mark per attempt; a null becomes a Mark without a value, an attempt with no measured
     * distance.
     */
    private fun thrower(id: Long, vararg cm: Long?) = Entrant(id, cm.map { Mark(it) })

    @Test
    fun `sprint - equal times share a place, hand times get the offset, non-starters get none`() {
        val athletes = listOf(
            Entrant(1, listOf(Mark(105_000))),
            Entrant(2, listOf(Mark(105_000))),
            Entrant(3, listOf(Mark(106_200))),
            // 10.4 hand-timed plus 0.24 counts as 10.64, behind the automatic 10.62
            Entrant(4, listOf(Mark(104_000, TimingMode.Hand))),
            Entrant(5, listOf(Mark(100_000)), startStatusEnum = StartStatus.DidNotStart),
            Entrant(6),
        )
        // Athletes 1 and 2 share first, so the next is third. Athlete 5 has a time but did not
        // start and athlete 6 has no result, so both get null.
        assertEquals(listOf(1, 1, 3, 4, null, null), places(SportEventType.Sprint, Scoring.Lowest, false, athletes, handOffset = 2400))
    }

    @Test
    fun `throws - best mark decides, a tie goes to the next best mark, fouls only get no place`() {
        val athletes = listOf(
            thrower(1, 7050, 6900),
            thrower(2, 7050, 7010),
            thrower(3, 7100, null),
            thrower(4, 6900, 7050),
            thrower(5, null, null),
        )
        // 1 and 2 tie on 70.50, and 2's second mark of 70.10 beats 69.00. Athlete 4 has the same
        // two marks as 1 in the other order and shares third with it. Athlete 5 has no measured
        // mark.
        assertEquals(listOf(3, 2, 1, 3, null), places(SportEventType.Throw, Scoring.Highest, false, athletes))
    }

    @Test
    fun `vertical jumps - equal heights count back on failures at that height, then on all failures`() {
        // Zips the four bar heights with the outcomes; a null outcome is a height not jumped.
        fun jumper(id: Long, vararg outcomes: String?) =
            Entrant(id, bar(*listOf(180L, 185L, 190L, 195L).zip(outcomes).toTypedArray()).asMarks())
        val athletes = listOf(
            jumper(1, "o", "xo", "xxo", "xxx"),  // 1.90 with 2 failures there, 3 in all
            jumper(2, "xo", "o", "xo", "xxx"),   // 1.90 with 1 there, 2 in all
            jumper(3, "o", "xxo", "xo", "xxx"),  // 1.90 with 1 there, 3 in all
            jumper(4, "s", "xo", "xxo", "xxx"),  // same count as athlete 1
            jumper(5, "xxx", null, null, null),  // no height cleared
            jumper(6, "o", "o", "xxx", null),    // 1.85
        )
        // The count-back puts 2 first and 3 second, on failures at 1.90 and then in all. Athletes
        // 1 and 4 are level on both and share third, so 6 on 1.85 is fifth and 5 gets null.
        assertEquals(listOf(3, 1, 2, 3, null, 5), places(SportEventType.Jump, Scoring.Highest, true, athletes))
        // Compared on their own, a cleared height still ranks ahead of none
        val (none, cleared) = listOf(athletes[4], athletes[5]).map { VerticalJumpPlacing.Create(it, Units.Metric) }
        // sorted() puts the cleared performance first, so a VerticalJumpPlacing with a height
        // compares as lower than one without.
        assertEquals(listOf(cleared, none), listOf(none, cleared).sorted())
    }

    @Test
    fun `vertical jumps - a jump-off separates a tie for first, its heights do not count as best`() {
        // After the 1.95 round the bar stays at 1.95 and then drops to 1.93; these last two
        // heights are the jump-off.
        val heights = listOf(180L, 185L, 190L, 195L, 195L, 193L)
        fun jumper(id: Long, vararg outcomes: String?) = Entrant(id, bar(*heights.zip(outcomes).toTypedArray()).asMarks())
        // Athlete 1 clears 1.93 in the jump-off and 2 does not; 3 takes no part, as its nulls
        // show.
        val athletes = listOf(
            jumper(1, "o", "o", "o", "xxx", "x", "o"),
            jumper(2, "o", "o", "o", "xxx", "x", "x"),
            jumper(3, "o", "o", "xo", "xxx", null, null),
        )
        // 1 and 2 tie on 1.90 without failures; 3 had a failure at 1.90.
        assertEquals(listOf(1, 2, 3), places(SportEventType.Jump, Scoring.Highest, true, athletes))
    }

    @Test
    fun `combined events - the points of all events add up, a non-finisher gets no place`() {
        val athletes = listOf(
            Entrant(1, listOf(Mark(1000), Mark(800))),
            Entrant(2, listOf(Mark(900), Mark(950))),
            Entrant(3, listOf(Mark(1200), Mark(1200)), startStatusEnum = StartStatus.DidNotFinish),
        )
        // Athlete 2 totals 1850 against 1's 1800; 3's total of 2400 is ignored because 3 did not
        // finish.
        assertEquals(listOf(2, 1, null), places(SportEventType.Combined, Scoring.Highest, false, athletes))
    }

    @Test
    fun `stage groups - a summary gets the overall place, a heat only its group place`() {
        val athletes = listOf(Entrant(1, listOf(Mark(120_000))), Entrant(2, listOf(Mark(110_000))))
        // The same two sprinters are placed twice, differing only in the fifth argument. With 0,
        // the slower 12.00 s gets place 2 and no group place; with 2, only groupPlace is set.
        val summary = PlaceParticipants<Entrant>(SportEventType.Sprint, false, Scoring.Lowest, 0, 0, true, Units.Metric)(athletes)
        assertEquals(listOf(2 to null, 1 to null), summary.map { it.place to it.groupPlace })
        val heat = PlaceParticipants<Entrant>(SportEventType.Sprint, false, Scoring.Lowest, 0, 2, true, Units.Metric)(athletes)
        assertEquals(listOf(null to 2, null to 1), heat.map { it.place to it.groupPlace })
    }

    @Test
    fun `records - hand times and winds over 2,0 m per s are not recordable`() {
        // 10.01 s with wind +2.1, 9.99 s hand-timed, 10.05 s with +2.0 and 10.07 s with -1.5; wind
        // is in hundredths of a metre per second.
        val results = listOf(
            Mark(100_100, windReading = 210),
            Mark(99_900, TimingMode.Hand, windReading = 0),
            Mark(100_500, windReading = 200),
            Mark(100_700, windReading = -150),
        )
        // With the wind counted, +2.1 rules out 10.01 and the hand time is out as well, so 10.05
        // with exactly +2.0 is best.
        assertEquals(100_500L, GetBestRecordableResult(results, Scoring.Lowest, 0, true, Units.Metric)?.value)
        // With the wind not counted, 10.01 becomes best, but the faster hand time is still not
        // taken.
        assertEquals(100_100L, GetBestRecordableResult(results, Scoring.Lowest, 0, false, Units.Metric)?.value)
    }
}
