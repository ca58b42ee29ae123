/*
 * Builds the localized strings an athletics admin screen shows: event names with combined-event
 * prefix, gender wording and implement suffix, implement weights or distances, stage titles, and
 * duration digit patterns. The full FormatEventName goes through the short FormatEventName, which
 * uses LocalizedEventName and LocalizedCombinedPrefix, then wraps the result in a gender template
 * and appends FormatImplement. Implement values arrive as integers, scaled by 100 for measured
 * units and in seconds for Time. The one shared state is the top-level sportEventLocale cache,
 * filled lazily on the first LocalizedEventName call.
 */
package io.valsario.admin.util

import android.content.Context
import androidx.annotation.RawRes
import io.valsario.admin.R
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.eventStageEnum
import io.valsario.roster.model.DurationResultMaxDecimalDigits
import io.valsario.roster.model.Gender
import io.valsario.roster.model.GenderAge
import io.valsario.roster.model.ImplementUnit
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.genderEnum
import io.valsario.roster.model.implementUnitEnum
import io.valsario.roster.model.secondaryImplementUnitEnum
import io.valsario.roster.util.joinNonEmpty
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Reads the whole raw resource as text and decodes it with the default Json instance into T;
 * reified T lets decodeFromString pick the serializer, and malformed JSON throws.
 */
inline fun <reified T> readRawJson(@RawRes rawResId: Int, ctx: Context): T {
    val s = ctx.resources.openRawResource(rawResId).bufferedReader().use { it.readText() }
    return Json.decodeFromString<T>(s)
}

/**
 * Unknown prefixes are returned unchanged, so new combined-event codes still show their raw code.
 */
fun LocalizedCombinedPrefix(ctx: Context, combinedPrefix: String): String = when (combinedPrefix) {
    "Dec" -> ctx.resources.getString(R.string.decathlon_abbrevation)
    "Hep" -> ctx.resources.getString(R.string.heptathlon_abbrevation)
    "Hex" -> ctx.resources.getString(R.string.hexathlon_abbrevation)
    "Non" -> ctx.resources.getString(R.string.nonathlon_abbrevation)
    "Oct" -> ctx.resources.getString(R.string.octathlon_abbrevation)
    "Pen" -> ctx.resources.getString(R.string.pentathlon_abbrevation)
    "Tri" -> ctx.resources.getString(R.string.triathlon_abbrevation)
    "Quad" -> ctx.resources.getString(R.string.quadrathlon_abbrevation)
    "Casto" -> ctx.resources.getString(R.string.castorama_abbrevation)
    "SpTri" -> ctx.resources.getString(R.string.sprint_triathlon_abbreviation)
    "Tetra" -> ctx.resources.getString(R.string.tetrathlon_abbrevation)
    "ThPen" -> ctx.resources.getString(R.string.throws_pentathlon_abbrevation)
    "ThTet" -> ctx.resources.getString(R.string.throws_tetrathlon_abbrevation)
    else -> combinedPrefix
}

/**
 * Splits seconds into whole hours, minutes and seconds, e.g. 3725 gives h=1, m=floor(125/60)=2,
 * s=5, so "1h 2min 5s"; zero parts are left out but both spaces stay, so 90 gives " 1min 30s".
 */
fun FormatImplementTime(value: Int): String {
    val h = floor(value / (60.0 * 60)).toInt()
    val m = floor((value - h * 60 * 60) / 60.0).toInt()
    val s = value - h * 60 * 60 - m * 60
    var result = ""
    if (h > 0) result += "${h}h"
    result += " "
    if (m > 0) result += "${m}min"
    result += " "
    if (s > 0) result += "${s}s"
    return result
}

/**
 * Measured units are stored times 100 and the pattern drops trailing zeros: 725 gives "7.25", 720
 * gives "7.2", 700 gives "7"; String.format uses the default locale, so the separator may be a
 * comma.
 */
fun FormatImplementValue(value: Int, unit: ImplementUnit) = when (unit) {
    ImplementUnit.Time -> {
        FormatImplementTime(value)
    }
    ImplementUnit.None -> value.toString()
    else -> {
        val decimalDigits = if (value % 100 == 0) "%.0f" else if (value % 10 == 0) "%.1f" else "%.2f"
        decimalDigits.format(value.toDouble().div(100))
    }
}

/**
 * Time and None get no suffix because Time already embeds h/min/s and None is a bare count.
 */
fun FormatImplementUnit(ctx: Context, unit: ImplementUnit) = when (unit) {
    ImplementUnit.Time -> ""
    ImplementUnit.None -> ""
    ImplementUnit.Gram -> ctx.resources.getString(R.string.iu_gram)
    ImplementUnit.Kilogram -> ctx.resources.getString(R.string.iu_kilogram)
    ImplementUnit.Ounce -> ctx.resources.getString(R.string.iu_ounce)
    ImplementUnit.Pound -> ctx.resources.getString(R.string.iu_pound)
    ImplementUnit.Centimeter -> ctx.resources.getString(R.string.iu_centimeter)
    ImplementUnit.Meter -> ctx.resources.getString(R.string.iu_meter)
    ImplementUnit.Kilometer -> ctx.resources.getString(R.string.iu_kilometer)
    ImplementUnit.Inch -> ctx.resources.getString(R.string.iu_inch)
    ImplementUnit.Yard -> ctx.resources.getString(R.string.iu_yard)
    ImplementUnit.Mile -> ctx.resources.getString(R.string.iu_mile)
}

/**
 * Returns "" when either unit enum is null or the primary value is 0, so a missing secondary unit
 * hides the whole implement; the secondary value follows a "/" only when nonzero.
 */
fun FormatImplement(ctx: Context, implement: SeImplement): String {
    val unit = implement.implementUnitEnum ?: return ""
    val secondaryUnit = implement.secondaryImplementUnitEnum ?: return ""

    if (implement.implement == 0) return ""

    var result = FormatImplementValue(implement.implement, unit) + FormatImplementUnit(ctx, unit)
    if (implement.secondaryImplement != 0)
        result += "/" + FormatImplementValue(implement.secondaryImplement, secondaryUnit) +
                FormatImplementUnit(ctx, secondaryUnit)
    return result
}

// Group letter repeated once per pass through the alphabet, e.g. 1 -> "A", 27 -> "AA"
fun StageChars(group: Int): String {
    // Number of letter repeats: group 26 gives 1, group 27 gives 2; group 0 gives 0 and so an
    // empty string.
    val occurAmount = ceil(group.toDouble() / 26).toInt()
    // Letter index wraps every 26 groups, e.g. 27 maps to index 0, 'A'.
    val alphabet = ('A'.code + (group - 1) % 26).toChar().toString().uppercase()
    return List(occurAmount) { alphabet }.joinNonEmpty("")
}

/**
 * Exhaustive over SportEventStage, so a new stage value must be added here and in both branches of
 * StageTitle.
 */
fun SportEventStage.localizedName(ctx: Context): String = when(this) {
    SportEventStage.Preliminary -> ctx.resources.getString(R.string.preliminary)
    SportEventStage.SemiFinal -> ctx.resources.getString(R.string.semi_final)
    SportEventStage.Heat -> ctx.resources.getString(R.string.heat)
    SportEventStage.Qualification -> ctx.resources.getString(R.string.qualification)
    SportEventStage.Final -> ctx.resources.getString(R.string.final_str)
}

/**
 * A positive group wins: preliminaries, semis and heats show the number, qualifications and finals
 * show letters (group 2 final uses "B"); otherwise multipleGroups picks the plural summary, else
 * the plain stage name.
 */
fun StageTitle(
    ctx: Context, eventStage: SportEventStage, stageGroup: Int, multipleGroups: Boolean
): String {
    val r = ctx.resources
    if (stageGroup > 0) {
        val stageGroupStr = StageChars(stageGroup)
        return when (eventStage) {
            SportEventStage.Preliminary -> r.getString(R.string.preliminary_X, stageGroup)
            SportEventStage.SemiFinal -> r.getString(R.string.semi_final_X, stageGroup)
            SportEventStage.Heat -> r.getString(R.string.heat_X, stageGroup)
            SportEventStage.Qualification -> r.getString(R.string.qualification_group_X, stageGroupStr)
            SportEventStage.Final -> r.getString(R.string.final_X, stageGroupStr)
        }
    }
    if (multipleGroups) {
        return when (eventStage) {
            SportEventStage.Preliminary -> r.getString(R.string.preliminary_summary)
            SportEventStage.SemiFinal -> r.getString(R.string.semi_finals_summary)
            SportEventStage.Heat -> r.getString(R.string.heats_summary)
            SportEventStage.Qualification -> r.getString(R.string.qualifications_summary)
            SportEventStage.Final -> r.getString(R.string.finals_summary)
        }
    }
    return eventStage.localizedName(ctx)
}

/**
 * When eventStage does not map to an enum, the raw stage text is shown, followed by a space and
 * the group number if the group is positive.
 */
fun StageTitle(ctx: Context, meetingEvent: MeetingEvent, multipleGroups: Boolean): String {
    val eventStageEnum = meetingEvent.eventStageEnum
    return if (eventStageEnum != null) StageTitle(
        ctx, eventStageEnum, meetingEvent.stageGroup, multipleGroups
    )
    else if (meetingEvent.stageGroup > 0) meetingEvent.eventStage + " " + meetingEvent.stageGroup
    else meetingEvent.eventStage
}

fun FormatEventName(
    event: SportEvent,
    combinedEvent: SportEvent? = null,
    ctx: Context,
): String {
    var result = LocalizedEventName(event, ctx)
    val combinedPrefix = combinedEvent?.combinedPrefix
    // The prefix is skipped for Combined events so a combined event's own name is not prefixed
    // with its own code.
    if (event.eventTypeEnum != SportEventType.Combined && combinedPrefix != null) {
        result = LocalizedCombinedPrefix(ctx, combinedPrefix) + ": " + result
    }
    return result
}

fun FormatEventName(
    ctx: Context,
    event: SportEvent,
    implement: SeImplement?,
    gender: Gender? = null,
    genderAge: GenderAge,
    multipleAges: Boolean,
    combinedEvent: SportEvent? = null,
    showImplement: Boolean,
    showGender: Boolean = true,
): String {
    var result = FormatEventName(event, combinedEvent, ctx)
    // A gender on the implement overrides the gender argument.
    val dGender = implement?.genderEnum ?: gender
    if (showGender && dGender != null) {
        val genderStr = when (dGender) {
            // multipleAges takes precedence over Youth; Mixed ignores both.
            Gender.Male -> if (multipleAges) ctx.resources.getString(R.string.gendered_men_and_boys)
            else ctx.resources.getString(if (genderAge == GenderAge.Youth) R.string.gendered_boys else R.string.gendered_men)
            Gender.Female -> if (multipleAges) ctx.resources.getString(R.string.gendered_women_and_girls)
            else ctx.resources.getString(if (genderAge == GenderAge.Youth) R.string.gendered_girls else R.string.gendered_women)
            Gender.Mixed -> ctx.resources.getString(R.string.gendered_mixed)
        }
        // The gender string is used as a format pattern with the event name as its argument.
        result = genderStr.format(result)
    }
    if (showImplement && implement != null) {
        // The implement text is joined after the gendered name with " · " through joinNonEmpty.
        return listOf(result, FormatImplement(ctx, implement)).joinNonEmpty(" · ")
    } else
        return result
}

/**
 * Builds the fractional part of a duration pattern, one "s" per digit: non-automatic timing always
 * gives ".s", automatic timing caps the count at DurationResultMaxDecimalDigits, and zero or
 * negative digits give "".
 */
fun DurationDecimalDigitsDefaultFormatting(timingMode: TimingMode, decimalDigits: Int): String {
    var result = ""
    if (decimalDigits > 0) result = "." + List(
        if (timingMode == TimingMode.Automatic) kotlin.math.min(decimalDigits, DurationResultMaxDecimalDigits) else 1
    ) { "s" }.joinToString("")
    return result
}

/**
 * Decodes R.raw.sport_events as a list of SportVentLocale source/translation pairs.
 */
private fun loadSportEventLocale(ctx: Context): List<SportVentLocale> {
    val rawJson = ctx.resources.openRawResource(R.raw.sport_events).bufferedReader().use { it.readText() }
    return Json.decodeFromString(rawJson)
}

/**
 * Cache of source name to translation; null means not loaded yet. With associate, a duplicate
 * source keeps its last translation.
 */
var sportEventLocale: Map<String, String>? = null

fun LocalizedEventName(event: SportEvent, ctx: Context): String {
    // Loaded from the raw resource on first call and kept until LocaleChangeReceiver drops it.
    if (sportEventLocale == null) {
        sportEventLocale =
            loadSportEventLocale(ctx).associate { it.source to it.translation }
    }
    // Names missing from the table fall back to the untranslated eventName.
    return sportEventLocale!![event.eventName] ?: event.eventName
}
