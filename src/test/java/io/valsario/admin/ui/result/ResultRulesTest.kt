/*
 * Tests the result editor's text rules for times, distances, points, wind and reaction times. Each
 * case checks three things: what the live reformatting makes of typed digits, whether the
 * validator accepts the text, and which encoded integer the parser stores. Where a case chains
 * them, the reformatted text is what gets validated and parsed.
 */
package io.valsario.admin.ui.result

import io.valsario.roster.model.TimingMode.Automatic
import io.valsario.roster.model.TimingMode.Hand
import io.valsario.roster.model.Units
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** What the editor accepts as typed (after its live reformatting) and the value it stores. */
class ResultRulesTest {
    /**
     * The assertions here read only isValid, so the message text this returns never matters.
     */
    private val localize: (Int) -> String = { "" }

    @Test
    fun `typed times are formatted, accepted per decimal digits and parsed to ten-thousandths`() {
        // With two decimals, the last two digits become hundredths and the rest fill seconds,
        // minutes and hours in pairs: 1234567 gives 1:23:45.67.
        val long = reformatDurationResultText("1234567", Automatic, 2)
        assertEquals("1:23:45.67", long)
        assertTrue(ValidateDurationResult(long, Automatic, 2).isValid)
        // Ten-thousandths of a second: 1 h 23 min 45 s is 5025 s, which is 50,250,000, and .67
        // adds 6,700, giving 50,256,700.
        assertEquals((3600L + 23 * 60 + 45) * 10_000 + 6_700, DurationResultFromString(long, true)!!.encoded)
        assertEquals("1:23.45", reformatDurationResultText("12345", Automatic, 2))
        assertTrue(ValidateDurationResult("1:23.45", Automatic, 2).isValid)
        // Seventy-five cannot stand in the seconds place after a minute.
        assertFalse(ValidateDurationResult("1:75.45", Automatic, 2).isValid)
        // three digits are accepted only once the toggle is on
        assertTrue(ValidateDurationResult("10.123", Automatic, 3).isValid)
        // Two allowed decimals refuse a third digit even though the parser reads it.
        assertFalse(ValidateDurationResult("10.123", Automatic, 2).isValid)
        // 10.123 s encodes as 101,230 ten-thousandths.
        assertEquals(101_230L, DurationResultFromString("10.123", true)!!.encoded)
        // hand timing keeps one digit
        assertEquals("10.4", reformatDurationResultText("104", Hand, 2).also { assertTrue(ValidateDurationResult(it, Hand, 2).isValid) })
        // whole seconds
        assertTrue(ValidateDurationResult("12:34", Automatic, null).isValid)
        // A null decimal count means whole seconds only, so any decimal point is refused.
        assertFalse(ValidateDurationResult("12.3", Automatic, null).isValid)
        assertEquals((12L * 60 + 34) * 10_000, DurationResultFromString("12:34", false)!!.encoded)
        // Empty text counts as valid.
        assertTrue(ValidateDurationResult("", Automatic, 2).isValid)
        // Four colon-separated parts are more than the parser takes, so it returns null.
        assertNull(DurationResultFromString("1:2:3:4", true))
    }

    @Test
    fun `typed distances are formatted, accepted per units and parsed`() {
        // Metric text keeps two decimals, so 745 becomes 7.45.
        val metric = reformatDistanceResultText("745", Units.Metric)
        assertEquals("7.45", metric)
        assertTrue(ValidateDistanceResult(metric, Units.Metric, localize).isValid)
        assertTrue(ValidateDistanceResult("45", Units.Metric, localize).isValid)
        // A single decimal is refused for metric units.
        assertFalse(ValidateDistanceResult("7.4", Units.Metric, localize).isValid)
        assertEquals(745L, DistanceResultFromString(metric, Units.Metric)!!.encoded(Units.Metric))
        // A bare 45 encodes as 45, the same count of hundredths that 0.45 would give.
        assertEquals(45L, DistanceResultFromString("45", Units.Metric)!!.encoded(Units.Metric))

        // Imperial digits are split into feet, inches and a two-digit fraction: 51025 becomes
        // 5-10.25.
        val imperial = reformatDistanceResultText("51025", Units.ImperialQuarter)
        assertEquals("5-10.25", imperial)
        assertTrue(ValidateDistanceResult(imperial, Units.ImperialQuarter, localize).isValid)
        assertTrue(ValidateDistanceResult("9.75", Units.ImperialQuarter, localize).isValid)
        // .30 is not a quarter inch, and 12 inches would overflow into a foot, so both are
        // refused.
        assertFalse(ValidateDistanceResult("5-10.30", Units.ImperialQuarter, localize).isValid)
        assertFalse(ValidateDistanceResult("5-12.00", Units.ImperialQuarter, localize).isValid)
        // Half-inch units accept .50 but refuse the .25 that quarter units accept.
        assertTrue(ValidateDistanceResult("5-10.50", Units.ImperialHalf, localize).isValid)
        assertFalse(ValidateDistanceResult(imperial, Units.ImperialHalf, localize).isValid)
        // 5 ft 10.25 in is 70.25 in, stored in hundredths as 7,025.
        assertEquals(7_025L, DistanceResultFromString(imperial, Units.ImperialQuarter)!!.encoded(Units.ImperialQuarter))
        assertNull(DistanceResultFromString("", Units.Metric))
    }

    @Test
    fun `points are whole numbers`() {
        // Points take whole digits only; empty passes, and a decimal fails.
        assertTrue(ValidateNumericResult("123", localize).isValid)
        assertTrue(ValidateNumericResult("", localize).isValid)
        assertFalse(ValidateNumericResult("12.5", localize).isValid)
    }

    @Test
    fun `wind takes a sign and one decimal and is stored in centimetres per second`() {
        // Wind takes an optional sign and at most one decimal; three integer digits or a lone sign
        // are refused.
        listOf("5", "-1.5", "12.3", "+1.3", "").forEach { assertTrue(it, ValidateWind(it).isValid) }
        listOf("1.55", "-", "123").forEach { assertFalse(it, ValidateWind(it).isValid) }
        // -1.5 is stored as -150; a bare 5 is stored as 50, the same as 0.5.
        assertEquals(-150L, WindReadingFromString("-1.5")!!.encoded)
        assertEquals(200L, WindReadingFromString("+2.0")!!.encoded)
        assertEquals(50L, WindReadingFromString("5")!!.encoded)
        assertNull(WindReadingFromString(""))
    }

    @Test
    fun `reaction time is milliseconds or seconds with three decimals`() {
        // Reaction time is either up to three digits of milliseconds or a signed value with three
        // decimals; two decimals, four digits or a lone sign fail.
        listOf("123", "0.145", "-0.100", "").forEach { assertTrue(it, ValidateReactionTime(it).isValid) }
        listOf("1.23", "1234", "-").forEach { assertFalse(it, ValidateReactionTime(it).isValid) }
        assertEquals(145, ReactionTimeFromString("0.145")!!.encoded)
        // The parser accepts -0.1 with one decimal and stores it as -100.
        assertEquals(-100, ReactionTimeFromString("-0.1")!!.encoded)
        assertEquals(123, ReactionTimeFromString("123")!!.encoded)
        assertNull(ReactionTimeFromString("x"))
    }
}
