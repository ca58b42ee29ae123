package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.admin.util.FormatImplement
import io.valsario.admin.util.StageChars
import io.valsario.admin.util.getReading
import io.valsario.admin.util.localizedAbbreviation
import io.valsario.admin.util.reading
import io.valsario.admin.util.joinNonEmpty as joinAnnotatedNonEmpty
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.core.FormatDurationResult
import io.valsario.roster.core.FormatLane
import io.valsario.roster.core.FormatNumericResult
import io.valsario.roster.core.ResultMode
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units
import io.valsario.roster.model.isImperial
import io.valsario.roster.util.joinNonEmpty

@Preview
@Composable
fun MeetingEventItemPreview() = RosterMgmtTheme {
    Column(Modifier.width(350.dp)) {
        MeetingEventItem(
            lane = "5.",
            name = "Jane Doe[1]",
            resultConfig = ResultTextConfig(
                result = "15.77",
                prevClickable = false,
                bestResult = true,
                attempt = 3
            ),
            combinedScore = AnnotatedString("Combined Points: ") + AnnotatedString("15", SpanStyle(fontWeight = FontWeight.Bold)),
            results = listOf(
                ResultTextConfig(
                    result = "15.80",
                    prevClickable = false,
                    bestResult = false,
                    attempt = 2,
                )
            ),
            prevsClickable = false,
            bib = "0123",
            teamNames = "Blue Team",
            ageGroup = "Senior Women",
            active = true,
            isHighlighted = false,
            notesPublic = "notes",
            notesInternal = "notes",
            hasError = true,
            onNoteClick = {},
            onError = {},
            onClick = {},
        )
    }
}

private fun StageSuffix(stageType: SportEventStage, stageNo: Int): String {
    val str = when(stageType) {
        // Qualification and final stages label their groups with StageChars, and every other stage
        // uses the plain number. For example, group 3 of another stage shows as "[3]".
        SportEventStage.Qualification,
        SportEventStage.Final -> StageChars(stageNo)
        else -> stageNo.toString()
    }

    return "[$str]"
}

@Composable
fun FormatResultConfig(
    result: ResultConfig,
    type: ResultType,
    precision: ResultPrecision,
    isSummary: Boolean,
    units: Units
): String? {
    val text = when(result) {
        is ResultConfig.Generic -> {
            when(type) {
                // A missing result makes the whole text null, so no result line is built for it.
                ResultType.Numeric -> result.config.result?.let { FormatNumericResult(it) }
                ResultType.Duration -> result.config.result?.let {
                    FormatDurationResult(
                        string = it,
                        resultPrecision = precision,
                        decDigits = result.config.decimalDigits,
                        forcedDecDigits = result.config.forcedDecimalDigits,
                        timingMode = result.config.timingMode,
                        isSummary = isSummary,
                        RDTMode = ResultMode.Admin
                    )
                }
                ResultType.Distance -> result.config.result?.let { FormatDistanceResult(it, isRecord = false, units = isImperial(units)) }
            }
        }
        is ResultConfig.ThrowsJumps -> {
            when {
                result.config.result != null -> {
                    "${result.config.attempt + 1}. ${FormatDistanceResult(result.config.result, isRecord = false, units = isImperial(units))}"
                }
                // A status of Ok with no result falls through to the bare attempt prefix. Attempts
                // are zero-based, so attempt 0 shows as "1. ".
                result.config.resultStatusEnum != null && result.config.resultStatusEnum != ResultStatus.Ok -> "${result.config.attempt + 1}. " + reading(result.config.resultStatusEnum, LocalContext.current)
                else -> "${result.config.attempt + 1}. "
            }
        }
        is ResultConfig.VertJumps -> {
            val height = FormatDistanceResult(result.config.targetHeightInUnits, isRecord = false, units = isImperial(units))
            // The localized reading of the enum takes precedence over the raw jumpAttempts text.
            // With neither present, the line ends in "height / ".
            val mark = result.config.jumpAttemptsEnum?.let { getReading(it) }
                ?: result.config.jumpAttempts
                ?: ""
            "$height / $mark"
        }
    }

    // A record achieved with this result is appended as its abbreviation
    val record = result.record
    // A record is appended only to existing text. A null result stays null even when a record is
    // set.
    return if (text != null && record != null) "$text ${localizedAbbreviation(record, LocalContext.current)}" else text
}

@Composable
fun MeetingEventItem(
    config: MeetingEventItemConfig,
    resultType: ResultType,
    resultPrecision: ResultPrecision,
    eventStage: SportEventStage,
    isSummary: Boolean,
    showNotes: Boolean,
    isHighlighted: Boolean,
    units: Units,
    prevsClickable: Boolean,
    onNoteClick: (() -> Unit)? = null,
    onError: (() -> Unit)? = null,
    onClick: ((Int) -> Unit)? = null
) {
    // The group suffix appears only in summary view, and only for a group number above 0, so group
    // 0 never gets a bracket.
    val stageSuffix = if (isSummary && config.groupNo > 0)
        " ${StageSuffix(eventStage, config.groupNo)}" else ""
    // Promotion Q is the only one shown, and only in qualifying stages. Its enum name is appended
    // as-is after the name and stage suffix.
    val promotedText = if (SportEventStage.qualifyingStages.contains(eventStage) && config.promotion == Promotion.Q)
        " ${config.promotion.name}" else ""

    // A lane is preferred when it is shown and set. Track events fall back to the start position.
    // Scratched athletes get neither.
    val lane = if (config.showLane && config.lane != null && config.startStatus != StartStatus.Scratched)
        "${FormatLane(config.lane.toInt(), config.laneRow, config.laneStacked)}."
    else if (config.eventType in SportEventType.trackEvents && config.startStatus != StartStatus.Scratched)
        "${config.position}."
    else
        ""

    val namePromo = "${config.name}$stageSuffix$promotedText"
    val bib = config.bib?.let { stringResource(R.string.bib_value).format(it) } ?: ""
    val implement = config.implement?.let { FormatImplement(LocalContext.current, it) } ?: ""
    // An empty team list falls back to the club name, which may be null. In that case the empty
    // string is used when the item is built.
    val teams = if (config.teamNames.isNotEmpty()) config.teamNames.joinNonEmpty(" \u00b7 ") else config.clubName
    val ageGroup = listOf(config.ageGroupString, implement).joinNonEmpty(" \u00b7 ")

    val combinedEventString = config.combinedEventScore?.let {
        val style = SpanStyle(fontSize = 14.sp, color = colorResource(R.color.warm_gray))
        listOf(
            AnnotatedString(stringResource(R.string.combined_points_label), style),
            AnnotatedString(it.toString(), SpanStyle(fontSize = 14.sp, color = colorResource(R.color.warm_gray), fontWeight = FontWeight.Bold))
        ).joinAnnotatedNonEmpty(AnnotatedString(": ", style))
    }

    // Only athletes who started (Ok or NoMark) list their previous results. Every other status
    // shows an empty list.
    val results = if (config.startStatus == StartStatus.Ok || config.startStatus == StartStatus.NoMark) {
        val last = config.results.lastOrNull()
        // The last result is left out when it is also the current one, which is shown on its own
        config.results.mapNotNull {
            // Only an entry that is both the last one and equal to the current result is dropped.
            // An earlier entry equal to the current result stays in the list and gets
            // prevClickable set.
            if(it != last || it != config.result ) {
                FormatResultConfig(
                    result = it,
                    type = resultType,
                    precision = resultPrecision,
                    isSummary = isSummary,
                    units = units
                )?.let { str ->
                    ResultTextConfig(
                        result = str,
                        attempt = it.attempt,
                        bestResult = it.bestResult,
                        prevClickable = it == config.result
                    )
                }
            } else null
        }
    } else { listOf() }

    val resultString: String? = if (config.startStatus == StartStatus.Ok || config.startStatus == StartStatus.NoMark) {
        config.result?.let {
            FormatResultConfig(
                result = it,
                type = resultType,
                precision = resultPrecision,
                isSummary = isSummary,
                units = units
            )
        }
    } else {
        // When the athlete did not start normally, the start status abbreviation takes the place
        // of the result text.
        localizedAbbreviation(config.startStatus, LocalContext.current)
    }

    MeetingEventItem(
        lane = lane,
        name = namePromo,
        resultConfig = resultString?.let {
            // Without a current result config, the status text is shown with attempt 0 and is not
            // marked as best.
            ResultTextConfig(
                result = it,
                attempt = config.result?.attempt ?: 0,
                bestResult = config.result?.bestResult ?: false
            )
        },
        combinedScore = combinedEventString,
        results = results,
        prevsClickable = prevsClickable,
        bib = bib,
        teamNames = teams ?: "",
        ageGroup = ageGroup,
        active = config.isActive,
        isHighlighted = isHighlighted,
        notesPublic = if (showNotes) config.notesPublic else null,
        notesInternal = if (showNotes) config.notesInternal else null,
        onNoteClick = if (showNotes) onNoteClick else null,
        hasError = config.hasError,
        onError = onError,
        onClick = onClick,
    )
}
