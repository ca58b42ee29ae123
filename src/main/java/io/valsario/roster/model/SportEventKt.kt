/*
 * Parses SportEvent's string fields into their enums anew on each read, turning any unrecognised
 * name into null instead of an exception.
 */
@file:JvmName("SportEventKt")

package io.valsario.roster.model

// Each lookup yields null when the stored name matches no enum constant
val SportEvent.eventTypeEnum: SportEventType?
    get() = try {
        // valueOf matches constant names exactly and case-sensitively, so "sprint" yields null
        // rather than Sprint.
        SportEventType.valueOf(eventType)
    } catch (e: Exception) {
        null
    }

val SportEvent.resultTypeEnum: ResultType?
    get() = try {
        ResultType.valueOf(resultType)
    } catch (e: Exception) {
        null
    }

val SportEvent.resultPrecisionEnum: ResultPrecision?
    get() = try {
        ResultPrecision.valueOf(resultPrecision)
    } catch (e: Exception) {
        null
    }

val SportEvent.scoringEnum: Scoring?
    get() = try {
        Scoring.valueOf(scoring)
    } catch (e: Exception) {
        null
    }
