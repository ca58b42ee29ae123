package io.valsario.roster.core

import io.valsario.roster.model.Promotion
import io.valsario.roster.model.Promotion.N
import io.valsario.roster.model.Promotion.Q
import io.valsario.roster.model.Promotion.q
import io.valsario.roster.model.Scoring
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.Units
import org.junit.Assert.assertEquals
import org.junit.Test

/** Qualifying for the next round: Q by place or mark, then q for the next best. */
class PromotionsTest {

    /** Heats: Q for the first [byPlace] of each heat, then [byTime] more by overall place. */
    private fun heats(byPlace: Long, byTime: Long, vararg heatAndPlace: Pair<Int, Int?>): List<Promotion> {
        val athletes = heatAndPlace.mapIndexed { i, (heat, place) -> Entrant(i + 1L, place = place, groupNo = heat) }
        val qualified = QualifyParticipants<Entrant>(SportEventType.Sprint, Scoring.Lowest, SportEventStage.Heat, 0, byPlace, 0, Units.Metric)(athletes)
        return PromoteParticipants<Entrant>(SportEventType.Sprint, SportEventStage.Heat, 0, 2, byPlace, byTime)(qualified).map { it.promotionEnum }
    }

    @Test
    fun `track - first two of each heat, then the fastest losers, a tie for the last spot takes both`() {
        assertEquals(listOf(Q, Q, q, N, Q, Q, q, q, N),
            heats(2, 2, 1 to 1, 1 to 4, 1 to 5, 1 to 8, 2 to 2, 2 to 3, 2 to 6, 2 to 6, 2 to null))
        // a tie for second in heat 1 qualifies both by place, leaving one place by time
        assertEquals(listOf(Q, Q, Q, q, Q, Q, N, N),
            heats(2, 2, 1 to 1, 1 to 3, 1 to 3, 1 to 6, 2 to 2, 2 to 4, 2 to 7, 2 to 8))
    }

    @Test
    fun `field - reaching the qualifying mark is Q, the best of the rest fill up to the final size`() {
        val athletes = listOf(listOf(6100L, null), listOf(6000L), listOf(5990L), listOf(5800L), listOf<Long?>(null))
            .mapIndexed { i, marks -> Entrant(i + 1L, marks.map { Mark(it) }) }
        val placed = PlaceParticipants<Entrant>(SportEventType.Throw, false, Scoring.Highest, 0, 0, false, Units.Metric)(athletes)
        val qualified = QualifyParticipants<Entrant>(SportEventType.Throw, Scoring.Highest, SportEventStage.Qualification, 0, 6000, 0, Units.Metric)(placed)
        val promoted = PromoteParticipants<Entrant>(SportEventType.Throw, SportEventStage.Qualification, 0, 1, 6000, 3)(qualified)
        assertEquals(listOf(Q, Q, q, N, N), promoted.map { it.promotionEnum })
    }
}
