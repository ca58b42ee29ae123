/*
 * Turns stored integer results into display strings for durations, distances, wind, lanes and
 * reaction times. FormatDurationResult splits the value with DurationResult and rounds the
 * fraction up. It then carries any overflow into seconds, minutes and hours, and drops leading
 * zero units. Distances go either to the imperial formatter or to a metric layout with two implied
 * decimals.
 */
@file:JvmName("FormattersKt")

package io.valsario.roster.core

import io.valsario.roster.model.DurationResultMaxDecimalDigits
import io.valsario.roster.model.ReactionTime
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.TimingMode
import io.valsario.roster.util.DurationResult
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

fun FormatDurationResult(
    value: Long,
    resultPrecision: ResultPrecision,
    decimalDigits: Int,
    forcedFractionDigits: Int? = null,
    timingMode: TimingMode?,
    showTimingMode: Boolean = true,
    mode: ResultMode = ResultMode.Consumer
): String {
    // ssss carries four fraction digits (ten-thousandths), as the %04d and HFactor scaling show.
    val raw = DurationResult.init(value)

    // Consumer output drops the fraction for Low precision or zero requested digits; Admin output
    // always keeps it.
    val hasMilliseconds = when {
        mode == ResultMode.Consumer && (resultPrecision == ResultPrecision.Low || decimalDigits == 0) -> false
        else -> true
    }

    // The "h" suffix marks hand timing, and only when showTimingMode is set and precision is not
    // Low.
    val timingModeString = if (!showTimingMode) {
        ""
    } else if (resultPrecision == ResultPrecision.Low) {
        ""
    } else if (timingMode == TimingMode.Hand || timingMode == TimingMode.HandRecords) {
        "h"
    } else {
        ""
    }

    val sToAdd: Long
    val sssTodisplay: String
    val sssWithPrecisionPlus: String

    if (hasMilliseconds) {
        when (mode) {
            ResultMode.Consumer -> {
                // Above two digits, the full precision is appended in parentheses. For example,
                // ssss 1234 with three requested digits gives " (.123)" unless raw.decimalDigits
                // is larger.
                sssWithPrecisionPlus = if (decimalDigits > 2) {
                    " (." + String.format("%04d", raw.ssss).take(decimalDigits.coerceAtLeast(raw.decimalDigits)) + ")"
                } else ""

                // The main fraction shows at most two digits and is rounded up, so any leftover
                // ten-thousandths raise the last shown digit.
                val low = decimalDigits.coerceAtMost(2)
                val div = DurationResult.HFactor / (10.0.pow(low)).toLong()

                val roundedSss = kotlin.math.ceil((raw.ssss.toDouble() / div.toDouble())).toLong()
                // Roll over
                sToAdd = if (roundedSss >= (DurationResult.HFactor / div)) 1L else 0L
                sssTodisplay = String.format("%0${low}d", if (sToAdd == 1L) 0L else (roundedSss % div)).take(low)
            }
            ResultMode.Admin -> {
                sssWithPrecisionPlus = ""
                // Forced digits take priority. Automatic timing uses the larger of the stored and
                // requested digits, clamped between 2 and DurationResultMaxDecimalDigits; other
                // timing modes show one digit.
                val precision = if (forcedFractionDigits != null) {
                    forcedFractionDigits
                } else if (timingMode == TimingMode.Automatic) {
                    max(min(max(raw.decimalDigits, decimalDigits), DurationResultMaxDecimalDigits), 2)
                } else {
                    1
                }

                val div = DurationResult.HFactor / (10.0.pow(precision)).toLong()
                val roundedSss = kotlin.math.ceil((raw.ssss.toDouble() / div.toDouble())).toLong()
                // Roll over
                sToAdd = if (roundedSss >= 10.0.pow(precision).toLong()) 1L else 0L
                sssTodisplay = String.format("%0${precision}d", roundedSss % 10.0.pow(precision).toLong()).take(precision)
            }
        }
    } else {
        // With no fraction displayed, any nonzero fraction rounds the seconds up to the next whole
        // second.
        sToAdd = if (raw.ssss > 0) 1L else 0L
        sssTodisplay = ""
        sssWithPrecisionPlus = ""
    }

    // Carries ripple upward: a rollover at 59 seconds gives 60, which adds a minute and prints as
    // 00; 59 minutes likewise adds an hour.
    val sec = raw.sec + sToAdd
    val min = raw.min + if (sec >= 60) 1 else 0
    val hours = raw.hours + if (min >= 60) 1 else 0

    // The first unit shown is not zero-padded, so 5 seconds prints as "5" rather than "0:05".
    val showHours = hours > 0
    val showMin = showHours || min > 0

    val hoursStr = if (showHours) "$hours" else ""
    val minStr = if (showMin) String.format(if (showHours) "%02d" else "%d", min % 60) else ""
    val secStr = String.format(if (showMin) "%02d" else "%d", sec % 60)
    val sssStr = sssTodisplay + timingModeString + sssWithPrecisionPlus

    // showMin is true whenever showHours is, so these six branches cover every reachable case. The
    // variants without a dot still append sssStr, which may hold "h".
    return when {
        showHours && showMin && hasMilliseconds -> "$hoursStr:$minStr:${secStr}.${sssStr}"
        showHours && showMin && !hasMilliseconds -> "$hoursStr:$minStr:${secStr}${sssStr}"
        !showHours && showMin && hasMilliseconds -> "$minStr:${secStr}.${sssStr}"
        !showHours && showMin && !hasMilliseconds -> "$minStr:${secStr}${sssStr}"
        !showHours && !showMin && hasMilliseconds -> "${secStr}.${sssStr}"
        !showHours && !showMin && !hasMilliseconds -> "${secStr}${sssStr}"
        else -> throw Exception("Invalid formatting combination $showHours && $showMin && $hasMilliseconds")
    }
}

fun FormatDistanceImperial(inchX100: Long, zeroInch: Boolean): String {
    val (feet, inch) = encodedImperialDistance2FtIn(inchX100)

    // Zero feet print as "0-". With zeroInch set, inches under ten get a leading zero, so 20 ft
    // 5.5 in gives "20-05.50".
    return ((if (feet > 0) "$feet-" else "0-") +
            (if (zeroInch && inch < 10.0) ("0$inch") else "$inch")).let {
        // Two fraction digits for whole and half inches
        if (it.endsWith(".0") || it.endsWith(".5")) {
            "${it}0"
        } else {
            it
        }
    }
}

fun FormatDistanceResult(
    resultInUnits: Long,
    zeroInch: Boolean,
    useImperialUnits: Boolean): String {
    // Metric values have two implied decimals: 5 gives "0.05", 42 gives "0.42" and 1234 gives
    // "12.34".
    return when (useImperialUnits) {
        true -> FormatDistanceImperial(resultInUnits, zeroInch)
        false -> StringBuilder().run {
            resultInUnits.toString().let { s ->
                if (s.length <= 2) {
                    append("0.")
                    if (s.length == 1) append("0")
                    append(s)
                } else {
                    append(s.substring(0, s.length - 2))
                        .append(".")
                        .append(s.substring(s.length - 2))
                }
            }.toString()
        }
    }
}

fun FormatNumericResult(value: Long): String {
    return "$value"
}

fun FormatWind(wind: Long): String {
    // Wind is rounded up to a tenth: 23 gives "+0.3" and -23 gives "-0.2". Only positive values
    // get a plus sign, so 0 prints as "0.0".
    val decimalWind = wind % 10

    val truncatedWindWithDecimal = (if (decimalWind > 0) wind / 10 * 10 + 10 else if (decimalWind < 0) wind / 10 * 10 else wind).toDouble() / 100.0

    val winWithSign = (if (wind > 0) "+" else "") + "%.1f"

    return String.format(Locale.US, winWithSign, truncatedWindWithDecimal)
}

/**
 * A stacked lane adds its row, so lane 3 in row 2 gives "3-2".
 */
fun FormatLane(lane: Int, laneRow: Int, laneStacked: Boolean): String {
    return if (laneStacked) {
        "$lane-$laneRow"
    } else {
        "${lane}"
    }
}

/**
 * Null gives an empty string. Otherwise the output is a minus sign if negative, then the seconds
 * and a three-digit zero-padded fraction.
 */
fun FormatReactionTime(reactionTime: Int?): String {
    return reactionTime?.let {
        val parsed = ReactionTime(it)
        String.format((if (parsed.negative) "-" else "") + "%d.%03d", parsed.sec, parsed.sss)
    } ?: ""
}
