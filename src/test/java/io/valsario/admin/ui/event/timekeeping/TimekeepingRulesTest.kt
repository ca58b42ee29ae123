/*
 * Tests the rules behind manual timekeeping without any UI. They cover merging this device's
 * duration and finish position into per-device maps, building the event model from the Results and
 * Bib order lists, marking misplaced rows, and checking the clock offset. mt() wraps values, keyed
 * by device, in sorted maps of updates that share one id. participant() builds a fixed participant
 * that varies only by id. item() builds a row that has a participant and name only when one is
 * given, with this device's time and optionally its position.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.runtime.mutableStateListOf
import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.DurationUpdate
import io.valsario.roster.core.FinishOrderUpdate
import io.valsario.roster.core.ManualTimingUpdate
import io.valsario.roster.core.SprintDistanceResultImpl
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.core.SprintsDistancesParticipant
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units
import org.joda.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules under manual timekeeping: merging this device's timings, the model built from the lists, misplaced rows, offsets. */
class TimekeepingRulesTest {
    /**
     * Device keys; sorted maps put other-device before this-device.
     */
    private val me = "this-device"
    private val other = "other-device"

    /**
     * Every update gets the same id, 5 by default, so the equality checks turn on device and
     * value.
     */
    private fun mt(durations: Map<String, Long> = emptyMap(), orders: Map<String, Int> = emptyMap(), id: Long = 5) = ManualTimingUpdate(
        durations.mapValues { DurationUpdate(id, it.key, it.value) }.toSortedMap(),
        orders.mapValues { FinishOrderUpdate(id, it.key, it.value) }.toSortedMap())

    /**
     * Only the id varies, so two calls with one id can be compared, as the 1006 lookup below does.
     */
    private fun participant(id: Long) = MeetingParticipant(id, Instant(0), 1, 2, 2, 102, null, 1, id, null, null, null, 1, null, null,
        0, null, 0, false, null, null, null, null, "N", null, null, null, "N", null, "Ok", null, null, null, null, null)

    /**
     * withLocalResult sets this device's time. With an order, the update is rebuilt to hold that
     * time, if any, and the position, both under this device.
     */
    private fun item(bib: String, p: MeetingParticipant? = null, time: Long? = null, order: Int? = null) =
        TimekeepingItem(p, p?.let { "Runner $bib" }, bib, null, null, null, false, me).withLocalResult(time).let {
            if (order == null) it else it.copy(manualTimeUpdate = mt(it.localResult?.let { t -> mapOf(me to t) } ?: emptyMap(), mapOf(me to order)))
        }

    @Test
    fun `merging replaces only this device's entry and keeps the stored one when unchanged`() {
        val old = sortedMapOf(other to DurationUpdate(3, other, 100), me to DurationUpdate(7, me, 200))
        // The same value 200 returns the stored map, keeping update id 7.
        assertEquals(old, mergeLocalDurationValue(200, old, me))
        // A new value replaces only this device's entry, whose id becomes Long.MAX_VALUE.
        assertEquals(sortedMapOf(other to DurationUpdate(3, other, 100), me to DurationUpdate(Long.MAX_VALUE, me, 300)),
            mergeLocalDurationValue(300, old, me))
        // Null removes this device's entry; null with no map gives an empty map.
        assertEquals(sortedMapOf(other to DurationUpdate(3, other, 100)), mergeLocalDurationValue(null, old, me))
        assertTrue(mergeLocalDurationValue(null, null, me).isEmpty())
        val orders = sortedMapOf(other to FinishOrderUpdate(3, other, 2))
        // A finish position is merged the same way, added next to the other device's.
        assertEquals(sortedMapOf(other to FinishOrderUpdate(3, other, 2), me to FinishOrderUpdate(Long.MAX_VALUE, me, 1)),
            mergeLocalFinishOrderValue(1, orders, me))
    }

    @Test
    fun `the model takes this device's times and positions, keeps other devices and drops emptied bibs`() {
        val runner = participant(1005)
        val result = SprintDistanceResultImpl(null, Record.None, listOf(), null, null, 1, TimingMode.Hand, ResultType.Duration, Units.Metric)
        // Stored state: 1005 timed by the other device, 1006 by both, bib 999 only here, bib 998
        // ordered by both.
        val model = SprintsDistancesEventModel.Create(listOf(
            SprintsDistancesParticipant.Regular(runner, result, mt(durations = mapOf(other to 2_450_000))),
            SprintsDistancesParticipant.Regular(participant(1006), result, mt(durations = mapOf(other to 2_500_000, me to 2_510_000))),
            SprintsDistancesParticipant.BIB("999", mt(durations = mapOf(me to 2_600_000))),
            SprintsDistancesParticipant.BIB("998", mt(orders = mapOf(other to 4, me to 3))),
        ))
        // Locally 1005, bib 105, has 2,460,000 and stands second, behind the unknown bib 777.
        val timed = listOf(item("105", runner, time = 2_460_000))
        val ordered = listOf(item("777"), item("105", runner))

        val byId = state2model(model, timed, ordered, listOf(item("555")), me).participants.associateBy { it.id }

        // The model keys the runner by the same id as its item.
        val runnerTiming = byId.getValue(ordered[1].id).mtParams!!
        // The other device's time stays, and this device's becomes 2,460,000. The position is 2,
        // its index 1 plus one; 777 at index 0 gets 1.
        assertEquals(mapOf(other to 2_450_000L, me to 2_460_000L), runnerTiming.durationUpdates.mapValues { it.value.value })
        assertEquals(mapOf(me to 2), runnerTiming.finishOrderUpdates.mapValues { it.value.value })
        // 1006 is in no local list: its own entry goes, the other device's stays.
        assertEquals(setOf(other), byId.values.first { (it as? SprintsDistancesParticipant.Regular<*, *>)?.participant == participant(1006) }
            .mtParams!!.durationUpdates.keys)
        // 777 comes from the order list and 998 stays for the other device's position; 999 and 555
        // are not kept.
        val bibs = byId.values.filterIsInstance<SprintsDistancesParticipant.BIB>().associateBy { it.bib }
        assertEquals(setOf("777", "998"), bibs.keys)
        assertEquals(mapOf(me to 1), bibs.getValue("777").manualTimingUpdate.finishOrderUpdates.mapValues { it.value.value })
        assertEquals(setOf(other), bibs.getValue("998").manualTimingUpdate.finishOrderUpdates.keys)
    }

    @Test
    fun `a time below an earlier one is misplaced, rows without this device's time are not compared`() {
        // Times 100k, 120k, none, 110k, 130k: 110k is below 120k, so only the fourth row is
        // marked, and the third, with no time, is skipped.
        val rows = mutableStateListOf(item("1", time = 100_000), item("2", time = 120_000), item("3", order = 3),
            item("4", time = 110_000), item("5", time = 130_000))
        rows.markMisplaced()
        assertEquals(listOf(false, false, false, true, false), rows.map { it.misplaced })
        rows.removeAt(1)
        // Without 120k the times rise 100k, 110k, 130k, so the earlier mark is cleared.
        rows.markMisplaced()
        assertFalse(rows.any { it.misplaced })
    }

    @Test
    fun `the clock offset takes seconds, minutes and hours and refuses fields over 59`() {
        // Empty input counts as valid.
        assertTrue(validateClockOffset("").isValid)
        assertTrue(validateClockOffset("1:30").isValid)
        assertTrue(validateClockOffset("01:02:03").isValid)
        // 90 seconds and 75 minutes each exceed 59.
        assertFalse(validateClockOffset("1:90").isValid)
        assertFalse(validateClockOffset("1:75:00").isValid)
    }
}
