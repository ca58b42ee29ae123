/*
 * Compose building blocks for one event's athlete list: a section header, rounded result tags, a
 * two-column athlete row and a save-confirmation snackbar. The public MeetingEventItem turns a
 * MeetingEventItemConfig into display text and passes it to the private MeetingEventItem, which
 * only lays it out. Along the way it builds the lane or position, the name with stage and
 * promotion suffixes, the bib, the teams, the age group with implement, and the earlier and
 * current results. Results are formatted by FormatResultConfig and drawn as TagLabel, either
 * directly or through the ResultTagLabel overloads. FormatResultConfig is @Composable because it
 * reads LocalContext, so it can only be called during composition.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.roster.core.inBetween
import io.valsario.roster.util.joinNonEmpty
import androidx.compose.foundation.layout.width
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.admin.util.FormatImplement
import io.valsario.admin.util.StageChars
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
import androidx.compose.material.Snackbar

/**
 * Section header with two 15sp lines on a light grey surface, closed by a thin divider across the
 * full width.
 */
@Composable
internal fun MeetingEventHeader(title: String, subtitle: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color(246, 248, 249)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 2.dp
                    )
                    .fillMaxWidth()
            ) {
                Text(
                    text = title,
                    color = Color.Black,
                    fontSize = 15.sp
                )
                Text(
                    text = subtitle,
                    color = Color.Black,
                    fontSize = 15.sp,
                )
            }

            Divider(
                color = Color(202, 203, 207)
            )
        }
    }
}

@Composable
fun ResultTagLabel(resultText: String, color: Color, modifier: Modifier = Modifier) {
    // The height is fixed at 30dp, so every main result tag in a list lines up whatever its text.
    TagLabel(
        text = resultText,
        backgroundColor = color,
        cornerRadius = 4.dp,
        hpadding = 8.dp,
        vpadding = 8.dp,
        fontSize = 14.sp,
        modifier = modifier.height(30.dp)
    )
}

/**
 * Picks the tag colour from resources: light_indigo marks the best result and dark_indigo any
 * other.
 */
@Composable
fun ResultTagLabel(resultText: String, isBest: Boolean, modifier: Modifier = Modifier) {
    ResultTagLabel(
        resultText = resultText,
        color = colorResource(
            id = if (isBest) R.color.light_indigo else R.color.dark_indigo
        ),
        modifier = modifier
    )
}

@Composable
fun ResultTagLabel(result: ResultTextConfig, modifier: Modifier = Modifier) {
    // Unpacks a ResultTextConfig, using only its text and isBest; attempt and isCurrent are
    // ignored here.
    ResultTagLabel(resultText = result.text, isBest = result.isBest, modifier = modifier)
}

// A small text label drawn on a rounded surface that can optionally respond to clicks.
@Composable
fun TagLabel(
    text: String,
    backgroundColor: Color,
    cornerRadius: Dp,
    hpadding : Dp,
    vpadding : Dp,
    fontSize: TextUnit,
    fontWeight: FontWeight = FontWeight.Bold,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The clickable modifier is added only when a handler exists, so tags without onClick get no
    // click handling of their own.
    val clickableModifier = if (onClick != null) {
        modifier.clickable { onClick() }
    } else {
        modifier
    }

    Surface(
        modifier = clickableModifier,
        shape = RoundedCornerShape(CornerSize(cornerRadius)),
        color = backgroundColor
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = text,
                modifier = Modifier.padding(hpadding, vpadding),
                color = androidx.compose.ui.graphics.Color.White,
                fontSize = fontSize,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center
            )
        }
    }
}

// One athlete's row: the previous result tags, the name and details, the notes and the current result.
@Composable
private fun MeetingEventItem(
    lanePosition: String,
    name: String,
    result: ResultTextConfig?,
    secondaryResult: AnnotatedString?,
    prevResults: List<ResultTextConfig>,
    prevsClickable: Boolean,
    bib: String,
    clubTeam: String,
    ageImplement: String,
    isActive: Boolean,
    isHighlighted: Boolean,
    notesPublic: String?,
    notesInternal: String?,
    onNoteClick: (() -> Unit)? = null,
    hasError: Boolean,
    onError: (() -> Unit)? = null,
    onClick: ((attempt: Int) -> Unit)?
) {
    // Row order matters: the background is applied before padding so it fills the padded area, and
    // alpha comes last so inactive athletes are dimmed to 0.66 as a whole.
    Row(
        modifier = Modifier
            .background(
                if (isHighlighted) {
                    RosterColors.lightGrey
                } else {
                    Color.White
                }
            )
            // Falls back to the first previous result's attempt, or 0 when there is none
            .clickable { onClick?.invoke((result ?: prevResults.firstOrNull())?.attempt ?: 0) }
            .padding(start = 16.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
            .fillMaxWidth()
            .alpha(
                if (isActive) {
                    1f
                } else {
                    0.66f
                }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left column takes half of the row's weight and holds, top to bottom, the
        // earlier-result tags, the lane and name line, the details line and the notes.
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(0.5f)
        ) {
            // With no earlier results, an empty 13sp Text stands in for the tag strip.
            if (prevResults.isNotEmpty()) {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The colour checks run in order, so a tag that is both best and current is
                    // drawn as best (lightIndigo); only a non-best current result gets darkIndigo,
                    // and every other tag gets stopwatchText.
                    prevResults.forEach { result ->
                        TagLabel(
                            text = result.text,
                            backgroundColor = if (result.isBest) {
                                RosterColors.lightIndigo
                            } else if (result.isCurrent) {
                                RosterColors.darkIndigo
                            } else {
                                RosterColors.stopwatchText
                            },
                            cornerRadius = 4.dp,
                            hpadding = 6.dp,
                            vpadding = 1.dp,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            onClick = if (prevsClickable && onClick != null) {
                                {
                                    onClick(
                                        result.attempt
                                    )
                                }
                            } else {
                                null
                            }
                        )
                    }
                }
            } else {
                Text(
                    text = "",
                    fontSize = 13.sp,
                    color = colorResource(R.color.warm_gray)
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty lanePosition, which the public overload produces for scratched
                // athletes, removes the lane text entirely instead of leaving a gap.
                if (lanePosition.isNotEmpty()) {
                    Text(
                        text = lanePosition,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                }
                // Weight 1 lets the name take whatever width the lane text and the optional error
                // icon leave.
                Text(
                    text = name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                    maxLines = 1
                )
                // The error icon appears only when hasError is true, and tapping it calls onError
                // if one was given.
                if (hasError) {
                    IconButton(onClick = { onError?.invoke() }) {
                        Icon(
                            painterResource(R.drawable.ic_error),
                            stringResource(R.string.utility_note),
                            tint = Color.Unspecified
                        )
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Empty details are dropped before inBetween is called, so a missing bib or age
                // group leaves no stray separator, e.g. bib "", team "Blue Team" and age "U18"
                // give two entries.
                val detailsToShow = listOf(bib, clubTeam, ageImplement).filter { it.isNotEmpty() }
                val detailsWithSeparators = detailsToShow.inBetween(" · ")
                detailsWithSeparators.forEach { detailText ->
                    if (detailText == clubTeam) {
                        Text(
                            text = detailText,
                            // Let the Text be sized by the weight modifier
                            modifier = Modifier.weight(1f),
                            fontSize = 13.sp,
                            color = colorResource(R.color.warm_gray),
                            maxLines = 1,         // Ensure there's only one line
                            overflow = TextOverflow.Ellipsis  // Add an ellipsis at the end when text is too long
                        )
                    } else {
                        Text(
                            text = detailText,
                            fontSize = 13.sp,
                            color = colorResource(R.color.warm_gray),
                            maxLines = 1,
                        )
                    }
                }
            }
            // The notes line is shown when either note is non-null; the public overload passes
            // null for both when showNotes is false.
            if (notesPublic != null || notesInternal != null) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A medium-weight "Notes: " label is joined to the public and internal notes,
                    // both passed through joinNonEmpty with "; ".
                    val notes = AnnotatedString(
                        stringResource(R.string.utility_notes) + ": ",
                        SpanStyle(fontWeight = FontWeight.Medium)
                    ) + AnnotatedString(
                        listOfNotNull(notesPublic, notesInternal).joinNonEmpty("; "),
                        SpanStyle(fontWeight = FontWeight.Normal)
                    )
                    Text(
                        text = notes,
                        modifier = if (onNoteClick != null) {
                            Modifier.clickable(onClick = onNoteClick)
                        } else {
                            Modifier
                        },
                        fontSize = 13.sp,
                        color = Color.Black,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
        // The right column appears only when there is a current result text, for example a
        // formatted mark or a start-status abbreviation.
        if (result != null) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.End,
                modifier = Modifier.padding(
                    start = 4.dp
                )
            ) {
                // The combined-points line goes above the tag, with an empty string when there is
                // none, so the tag keeps the same vertical place in every row.
                Text(
                    text = secondaryResult ?: AnnotatedString(""),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Right,
                    maxLines = 1
                )
                ResultTagLabel(result)
                // An empty Text below the tag balances the secondary line above it, keeping the
                // tag vertically centred in the column.
                Text(
                    text = "",
                    fontSize = 14.sp,
                    textAlign = TextAlign.Right,
                    maxLines = 1
                )
            }
        }
    }
}

@Preview
@Composable
fun MeetingEventItemPreview() = RosterMgmtTheme {
    Column(Modifier.width(350.dp)) {
        MeetingEventItem(
            lanePosition = "5.",
            name = "Jane Doe[1]",
            result = ResultTextConfig(
                text = "15.77",
                isCurrent = false,
                isBest = true,
                attempt = 3
            ),
            secondaryResult = AnnotatedString("Combined Points: ") + AnnotatedString("15", SpanStyle(fontWeight = FontWeight.Bold)),
            prevResults = listOf(
                ResultTextConfig(
                    text = "15.80",
                    isCurrent = false,
                    isBest = false,
                    attempt = 2,
                )
            ),
            prevsClickable = false,
            bib = "0123",
            clubTeam = "Blue Team",
            ageImplement = "Senior Women",
            isActive = true,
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

/**
 * Qualification and Final stages label their groups with StageChars; every other stage uses the
 * plain number, e.g. group 2 in another stage gives "[2]".
 */
private fun StageSuffix(stageType: SportEventStage, stageNo: Int): String {
    val str = when(stageType) {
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
    // How the text is built depends on the kind of result: Generic follows the event's ResultType,
    // throws and horizontal jumps get an attempt prefix, and vertical jumps pair a height with a
    // mark.
    val text = when(result) {
        is ResultConfig.Generic -> {
            when(type) {
                // For Generic results a null value gives null text, so the record suffix is
                // skipped as well and callers drop the entry.
                ResultType.Numeric -> result.config.result?.let { FormatNumericResult(it) }
                ResultType.Duration -> result.config.result?.let {
                    // Timing mode is shown only in summary views; the precision and digit settings
                    // come from the result's own config.
                    FormatDurationResult(
                        value = it,
                        resultPrecision = precision,
                        decimalDigits = result.config.decimalDigits,
                        forcedFractionDigits = result.config.forcedDecimalDigits,
                        timingMode = result.config.timingMode,
                        showTimingMode = isSummary,
                        mode = ResultMode.Admin
                    )
                }
                ResultType.Distance -> result.config.result?.let { FormatDistanceResult(it, zeroInch = false, useImperialUnits = units.isImperial) }
            }
        }
        is ResultConfig.ThrowsJumps -> {
            when {
                result.config.result != null -> {
                    "${result.config.attempt + 1}. ${FormatDistanceResult(result.config.result, zeroInch = false, useImperialUnits = units.isImperial)}"
                }
                // A non-Ok status with no mark shows the status reading after the attempt number;
                // with neither a mark nor such a status, only the prefix such as "1. " remains.
                result.config.resultStatusEnum != null && result.config.resultStatusEnum != ResultStatus.Ok -> "${result.config.attempt + 1}. " + result.config.resultStatusEnum.reading(LocalContext.current)
                else -> "${result.config.attempt + 1}. "
            }
        }
        is ResultConfig.VertJumps -> {
            // The target height is always formatted; the mark falls back from the enum's reading
            // to the raw jumpAttempts text and then to "", which gives "height / " when nothing is
            // recorded.
            val height = FormatDistanceResult(result.config.targetHeightInUnits, zeroInch = false, useImperialUnits = units.isImperial)
            val mark = result.config.jumpAttemptsEnum?.reading
                ?: result.config.jumpAttempts
                ?: ""
            "$height / $mark"
        }
    }

    // A record achieved with this result is appended as its abbreviation
    val record = result.record
    // The record is added only to non-null text, e.g. a mark with a record becomes the mark, a
    // space and the record's localized abbreviation.
    return if (text != null && record != null) "$text ${record.localizedAbbreviation(LocalContext.current)}" else text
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
    // The group suffix is added only in summary views and only for groups numbered above zero,
    // e.g. group 1 in a Final gives " [" + StageChars(1) + "]".
    val stageSuffix = if (isSummary && config.groupNo > 0)
        " ${StageSuffix(eventStage, config.groupNo)}" else ""
    // Only a Q promotion in a qualifying stage is shown, appended as " Q"; any other promotion
    // adds nothing.
    val promotedText = if (SportEventStage.qualifyingStages.contains(eventStage) && config.promotion == Promotion.Q)
        " ${config.promotion.name}" else ""

    // The lane is used when it is shown and known; otherwise track events fall back to the start
    // position. A scratched athlete gets neither, so the row shows no lane text.
    val lane = if (config.showLane && config.lane != null && config.startStatus != StartStatus.Scratched)
        "${FormatLane(config.lane.toInt(), config.laneRow, config.laneStacked)}."
    else if (config.eventType in SportEventType.trackEvents && config.startStatus != StartStatus.Scratched)
        "${config.position}."
    else
        ""

    val namePromo = "${config.name}$stageSuffix$promotedText"
    // An empty bib yields "" instead of a formatted bib_value string, so the details line leaves
    // it out.
    val bib = config.bib.takeIf { it.isNotEmpty() }?.let { stringResource(R.string.bib_value).format(it) } ?: ""
    val implement = config.implement?.let { FormatImplement(LocalContext.current, it) } ?: ""
    // Team names take priority over the club; clubName may be null, which the call below turns
    // into "".
    val teams = if (config.teamNames.isNotEmpty()) config.teamNames.joinNonEmpty(" \u00b7 ") else config.clubName
    // Age group and implement are joined with a middle dot, so either part alone appears without a
    // separator.
    val ageGroup = listOf(config.ageGroupString, implement).joinNonEmpty(" \u00b7 ")

    // Combined-event points become a grey label and a bold grey number joined by ": "; without a
    // score there is no secondary line.
    val combinedEventString = config.combinedEventScore?.let {
        val style = SpanStyle(fontSize = 14.sp, color = colorResource(R.color.warm_gray))
        listOf(
            AnnotatedString(stringResource(R.string.combined_points_label), style),
            AnnotatedString(it.toString(), SpanStyle(fontSize = 14.sp, color = colorResource(R.color.warm_gray), fontWeight = FontWeight.Bold))
        ).joinAnnotatedNonEmpty(AnnotatedString(": ", style))
    }

    // Earlier results appear only for Ok and NoMark start statuses, and entries whose formatting
    // returns null are dropped by mapNotNull.
    val results = if (config.startStatus == StartStatus.Ok || config.startStatus == StartStatus.NoMark) {
        val last = config.results.lastOrNull()
        // The last result is left out when it is also the current one, which is shown on its own
        config.results.mapNotNull {
            // With results A, B, C where C is current, only C is skipped; if current is B, all
            // three stay and B is flagged isCurrent.
            if(it != last || it != config.result ) {
                FormatResultConfig(
                    result = it,
                    type = resultType,
                    precision = resultPrecision,
                    isSummary = isSummary,
                    units = units
                )?.let { str ->
                    ResultTextConfig(
                        text = str,
                        attempt = it.attempt,
                        isBest = it.bestResult,
                        isCurrent = it == config.result
                    )
                }
            } else null
        }
    } else { listOf() }

    // For Ok and NoMark the current result is formatted as a mark; any other start status shows
    // its localized abbreviation, so such rows still get a result tag.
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
        config.startStatus.localizedAbbreviation(LocalContext.current)
    }

    MeetingEventItem(
        lanePosition = lane,
        name = namePromo,
        result = resultString?.let {
            // Without a current result config, a status-abbreviation tag reports attempt 0 and is
            // not marked best.
            ResultTextConfig(
                text = it,
                attempt = config.result?.attempt ?: 0,
                isBest = config.result?.bestResult ?: false
            )
        },
        secondaryResult = combinedEventString,
        prevResults = results,
        prevsClickable = prevsClickable,
        bib = bib,
        clubTeam = teams ?: "",
        ageImplement = ageGroup,
        isActive = config.isActive,
        isHighlighted = isHighlighted,
        notesPublic = if (showNotes) config.notesPublic else null,
        notesInternal = if (showNotes) config.notesInternal else null,
        onNoteClick = if (showNotes) onNoteClick else null,
        hasError = config.hasError,
        onError = onError,
        onClick = onClick,
    )
}

// Save-confirmation snackbar of the meeting event screen, together with its preview.

@Composable
internal fun SaveConfirmationSnackBar(
    name: String,
    modifier: Modifier
) {
    // A dark indigo snackbar with white text: a bold title and a message with the athlete's name
    // filled in by String.format.
    Snackbar(
        modifier = modifier,
        backgroundColor = RosterColors.darkIndigo,
        contentColor = Color.White,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(id = R.string.result_save_confirmation_title),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = String.format(stringResource(id = R.string.result_save_confirmation_message), name)
            )
        }
    }
}

/**
 * The red preview background makes the snackbar's edges easy to see.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFF0000)
@Composable
private fun SaveConfirmationSnackBarPreview() {
    SaveConfirmationSnackBar(
        name = "Grzegorz Brzęczyszczykiewicz",
        modifier = Modifier.fillMaxWidth()
    )
}
