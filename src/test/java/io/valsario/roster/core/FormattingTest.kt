/*
 * Pins the text the formatters produce. Durations are given in ten-thousandths of a second through
 * FormatDurationResult, distances through FormatDistanceResult and the two unit converters, and
 * winds through FormatWind. Each assertion is a worked case of a rounding or carry rule.
 */
package io.valsario.roster.core

import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.TimingMode
import org.junit.Assert.assertEquals
import org.junit.Test

/** Times, distances and winds as they are shown: times round up, distances round down. */
class FormattingTest {

    /**
     * The defaults give an automatic time at normal precision with two decimals, as a consumer
     * sees it; each test overrides one or two of these.
     */
    private fun time(tenThousandths: Long, precision: ResultPrecision = ResultPrecision.Normal, digits: Int = 2,
                     timing: TimingMode = TimingMode.Automatic, mode: ResultMode = ResultMode.Consumer, showTiming: Boolean = true) =
        FormatDurationResult(tenThousandths, precision, digits, null, timing, showTiming, mode)

    @Test
    fun `automatic times round up to the next hundredth and carry into minutes and hours`() {
        assertEquals("10.13", time(101_230))
        assertEquals("10.00", time(100_000))
        // 59.9901 s rounds up to 60.00 s, which carries into the minutes.
        assertEquals("1:00.00", time(599_901))
        // 3723.4 s is 1 h 2 min 3.40 s; the hours take no leading zero.
        assertEquals("1:02:03.40", time(37_234_000))
    }

    @Test
    fun `hand times round up to the next tenth and carry their mark`() {
        // A hand time of 10.41 s rounds up to 10.5, and the h is added while showTiming is true.
        assertEquals("10.5h", time(104_100, timing = TimingMode.Hand, mode = ResultMode.Admin))
        assertEquals("10.4", time(104_000, timing = TimingMode.Hand, mode = ResultMode.Admin, showTiming = false))
    }

    @Test
    fun `admin mode shows the stored thousandths, low precision shows whole seconds rounded up`() {
        // In admin mode 10.1000 s keeps two decimals because its thousandth is zero, while 10.123
        // shows three; neither shows the ten-thousandth.
        assertEquals("10.10", time(101_000, mode = ResultMode.Admin))
        assertEquals("10.123", time(101_230, mode = ResultMode.Admin))
        // 3930.0001 s is 1:05:30 plus a ten-thousandth, so low precision goes up to the next whole
        // second.
        assertEquals("1:05:31", time(39_300_001, precision = ResultPrecision.Low))
        assertEquals("2:10:05", time(78_050_000, precision = ResultPrecision.Low))
    }

    @Test
    fun `metric distances show metres and centimetres`() {
        assertEquals("8.05", FormatDistanceResult(805, false, false))
        // 5 cm keeps the leading zero metre.
        assertEquals("0.05", FormatDistanceResult(5, false, false))
    }

    @Test
    fun `imperial distances convert down to the quarter inch and show feet-inches`() {
        // 20.00 m is 787.40 in: 65 ft 7.25 in
        assertEquals(78_725L, metricToImperial(2000L))
        assertEquals("65-7.25", FormatDistanceResult(metricToImperial(2000L), false, true))
        // Imperial values are hundredths of an inch: 7850 is 78.50 in, which is 6 ft 6.50 in.
        assertEquals("6-6.50", FormatDistanceResult(7_850, false, true))
        // 304.00 in is 25 ft 4 in; with the second argument true, the inches are padded to two
        // digits.
        assertEquals("25-04.00", FormatDistanceResult(30_400, true, true))
        // 78.5 in is 199.39 cm
        assertEquals(199L, imperialToMetric(7_850L))
    }

    @Test
    fun `wind rounds up to the next tenth in the positive direction`() {
        // Readings are in hundredths of a metre per second: 1.23 goes up to 1.3 and -1.23 goes up
        // to -1.2.
        assertEquals("+1.3", FormatWind(123))
        assertEquals("-1.2", FormatWind(-123))
        assertEquals("+2.0", FormatWind(200))
        // -0.05 rounds up to zero, which is shown with no sign.
        assertEquals("0.0", FormatWind(-5))
    }
}
