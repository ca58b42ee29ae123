package io.valsario.admin.ui.result

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R
import io.valsario.admin.util.DurationDecimalDigitsDefaultFormatting
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units
import kotlin.math.min

private val nonNumericCharsRegex = "[^0-9]".toRegex()

@Composable
private fun NumericDefaultFormatting(): String = stringResource(id = R.string.numeric_formatting_placeholder)

@Composable
private fun DurationDefaultFormatting(mode: TimingMode, decimalDigits: Int): String =
    "HH:MM:SS${DurationDecimalDigitsDefaultFormatting(mode, decimalDigits)}"

internal fun DistanceDefaultFormatting(units: Units, localize: (id: Int) -> String): String = when (units) {
    Units.Metric -> "${localize(io.valsario.admin.R.string.units_meters)}.${localize(R.string.units_centimeters)}"
    Units.ImperialQuarter -> "ft-in.xx"
    Units.ImperialHalf -> "ft-in.(00|50)"
}

/**
 * @param text source text that should be formatted
 * @param timingMode timing mode of the result
 * @param decimalDigits decimal places count of the measuring device
 * */
internal fun reformatDurationResultText(text: String, timingMode: TimingMode, decimalDigits: Int?): String {
    // Separators the user typed are dropped here and rebuilt from the right, so digits always fill
    // the fields from seconds upward.
    var formatted = text.replace(nonNumericCharsRegex, "")
    // automatic timing keeps up to 3 decimal digits, manual timing always keeps 1
    val millisecondsLength = if (decimalDigits == null) 0 else if (timingMode == TimingMode.Automatic) min(decimalDigits, 3) else 1
    // For example, automatic timing with 2 decimal digits allows 8 digits, so "1234567" becomes
    // "1:23:45.67".
    val maxLength = "HHMMSS".length + millisecondsLength
    formatted = formatted.take(maxLength)
    if (decimalDigits != null) {
        // The order matters: each inserted separator lengthens the string, and the later checks
        // count those separators.
        if (formatted.length > millisecondsLength) {
            val index = formatted.length - millisecondsLength
            formatted = formatted.replaceRange(index, index, ".")
        }
        if (formatted.length > millisecondsLength + 3) {
            val index = formatted.length - millisecondsLength - 3
            formatted = formatted.replaceRange(index, index, ":")
        }
        // After the "." and ":" above, the length only exceeds maxLength when digits remain for
        // hours.
        if (formatted.length > maxLength) {
            val index = formatted.length - maxLength
            formatted = formatted.replaceRange(index, index, ":")
        }
    } else {
        // Without decimals, "123456" becomes "12:34:56".
        if (formatted.length > "SS".length) {
            val index = formatted.length - "SS".length
            formatted = formatted.replaceRange(index, index, ":")
        }
        if (formatted.length > "MM:SS".length) {
            val index = formatted.length - "MM:SS".length
            formatted = formatted.replaceRange(index, index, ":")
        }
    }
    return formatted
}

/**
 * @param text source text that should be formatted
 * @param units measurement units type (metric or imperial)
 * */
internal fun reformatDistanceResultText(text: String, units: Units): String {
    var formatted = text.replace(nonNumericCharsRegex, "")
    when (units) {
        Units.Metric -> {
            // The last two of at most 8 digits are centimeters: "1234" becomes "12.34".
            formatted = formatted.take(8)
            if (formatted.length > "XX".length) {
                val index = formatted.length - "XX".length
                formatted = formatted.replaceRange(index, index, ".")
            }
        }
        Units.ImperialQuarter,
        Units.ImperialHalf -> {
            formatted = formatted.take(11)
            if (formatted.length > "XX".length) {
                val index = formatted.length - "XX".length
                formatted = formatted.replaceRange(index, index, ".")
            }
            // Once the "." is placed, anything left of the last two inch digits is feet: "51025"
            // becomes "5-10.25".
            if (formatted.length > "IN.XX".length) {
                val index = formatted.length - "IN.XX".length
                formatted = formatted.replaceRange(index, index, "-")
            }
        }
    }
    return formatted
}

internal fun reformatNumericResultText(text: String): String {
    return text.replace(nonNumericCharsRegex, "")
}

/**
 * Windtracking
 */
private fun reformatWindText(text: String): String {
    var formatted = text.replace(Regex("[^0-9-]"), "")

    // store indexes of start and end dash symbols
    val start = formatted.indexOf('-').takeIf { it != -1 }
    val end = formatted.lastIndexOf('-')

    // in case there are multiple dash symbols – remove all of them; a single one is moved to the front
    if(start != null) {
        if(start != end) {
            formatted = formatted.replace("-", "")
        } else if(start != 0) {
            formatted = "-" + formatted.removeRange(start, start + 1)
        }
    }

    val maxLength = if(formatted.startsWith("-")) "-000".length else "000".length
    formatted = formatted.take(maxLength)

    // The dot goes in only when at least two digits are present: "-15" becomes "-1.5", while "5"
    // stays "5".
    if(formatted.length > 1 + if(formatted.startsWith("-")) "-".length else 0) {
        val index = formatted.length - 1
        formatted = formatted.replaceRange(index, index, ".")
    }

    return formatted
}

private fun reformatReactionTimeText(text: String): String {
    var formatted = text.replace(Regex("[^0-9-]"), "")

    // store indexes of start and end dash symbols
    val start = formatted.indexOf('-').takeIf { it != -1 }
    val end = formatted.lastIndexOf('-')

    // in case there are multiple dash symbols – remove all of them; a single one is moved to the front
    if(start != null) {
        if(start != end) {
            formatted = formatted.replace("-", "")
        } else if(start != 0) {
            formatted = "-" + formatted.removeRange(start, start + 1)
        }
    }

    val maxLength = if(formatted.startsWith("-")) "-0000".length else "0000".length
    formatted = formatted.take(maxLength)

    // The last three digits are decimals: "1234" becomes "1.234", while "123" stays "123".
    if(formatted.length > 3 + if(formatted.startsWith("-")) "-".length else 0) {
        val index = formatted.length - 3
        formatted = formatted.replaceRange(index, index, ".")
    }

    return formatted
}
