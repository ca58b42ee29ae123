/*
 * Checks the event list filter against four fixed events. Each test copies EventFilter.Empty with
 * one or more criteria set, runs it through Filter with lambdas that tell live and upcoming items
 * apart, and compares the names left, in their original order. The fixtures are chosen so that
 * each criterion, the combined-event link, a missing day and each status flag pick out a different
 * subset.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.StartListId
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The event list filter: criteria combine with AND, values within one criterion with OR. */
class EventFilterTest {

    /**
     * Carries only what the filter reads; the test-only fields day, live and combinedId feed
     * startDay(), the live lambda and the StartListId.
     */
    private data class Item(
        val name: String, val gender: Gender, val eventId: Long, val ageGroupId: Long, val day: LocalDate?,
        override val isCompleted: Boolean = false, val live: Boolean = false, val combinedId: Long? = null,
        val stage: SportEventStage = SportEventStage.Final,
    ) : FiltrableEvent {
        /**
         * Built afresh from the item's own fields on every read, so a copy with other values gets
         * a matching id; the literal arguments are the same for every item.
         */
        override val startListId get() = StartListId(1, name, "b", gender, eventId, ageGroupId, stage, 0, combinedId)
        /**
         * Null for mSp, which is how a day criterion is shown never to match an event without a
         * day.
         */
        override fun startDay() = day
    }

    private val day1 = LocalDate(2024, 6, 1)
    private val day2 = LocalDate(2024, 6, 2)
    private val w100 = Item("W 100m", Gender.Female, 10, 1, day1, isCompleted = true, stage = SportEventStage.Heat)
    private val m100 = Item("M 100m", Gender.Male, 10, 1, day1, live = true)
    private val hepLj = Item("Heptathlon LJ", Gender.Female, 20, 2, day2, combinedId = 99)
    private val mSp = Item("M SP", Gender.Male, 30, 1, null)
    private val all = listOf(w100, m100, hepLj, mSp)

    /**
     * Live is the item's own flag, and upcoming is anything neither completed nor live, so each
     * fixture has exactly one status; mapping to names lets the assertions check both membership
     * and order.
     */
    private fun filter(f: EventFilter) = Filter(all, f, { it.live }, { !it.isCompleted && !it.live }).map { it.name }

    @Test
    fun `criteria - each set narrows, a combined event id also selects its parts, no day never matches a day`() {
        // With no criteria the input list itself comes back, not a copy, which assertSame checks.
        assertSame(all, Filter(all, EventFilter.Empty, { it.live }, { false }))
        val none = EventFilter.Empty
        assertEquals(listOf("W 100m", "Heptathlon LJ"), filter(none.copy(genders = setOf(Gender.Female))))
        // Three criteria intersect: event 10 on day 1 holds both 100 m races, and only the male
        // one is left.
        assertEquals(listOf("M 100m"), filter(none.copy(genders = setOf(Gender.Male), eventIds = setOf(10), days = setOf(day1))))
        // Heptathlon LJ has event id 20; it is found through its combinedId 99.
        assertEquals(listOf("Heptathlon LJ"), filter(none.copy(eventIds = setOf(99))))
        assertEquals(listOf("W 100m", "M 100m", "M SP"), filter(none.copy(ageGroupIds = setOf(1))))
        // mSp has no day and day2 belongs to no other item, so only the heptathlon is left.
        assertEquals(listOf("Heptathlon LJ"), filter(none.copy(days = setOf(day2))))
        assertEquals(listOf("W 100m"), filter(none.copy(eventStages = setOf(SportEventStage.Heat))))
    }

    @Test
    fun `status - live, completed and upcoming add up, all three or none show everything`() {
        val none = EventFilter.Empty
        assertEquals(listOf("M 100m"), filter(none.copy(showLive = true)))
        // Two flags together act as an OR: the completed W 100m plus the two upcoming events, with
        // only the live race dropped.
        assertEquals(listOf("W 100m", "Heptathlon LJ", "M SP"), filter(none.copy(showCompleted = true, showUpcoming = true)))
        assertEquals(4, filter(none.copy(showLive = true, showCompleted = true, showUpcoming = true)).size)
        // A status flag still ANDs with the other criteria: M 100m is male but live.
        assertEquals(listOf("M SP"), filter(none.copy(showUpcoming = true, genders = setOf(Gender.Male))))
    }
}
