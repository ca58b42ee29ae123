package io.valsario.admin.ui.event

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.roster.core.inBetween
import io.valsario.roster.util.joinNonEmpty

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
                    // Inactive rows are dimmed but stay clickable.
                    0.66f
                }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Half weight on the left column; the result column has no weight and takes its natural
        // width.
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(0.5f)
        ) {
            if (prevResults.isNotEmpty()) {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    prevResults.forEach { result ->
                        TagLabel(
                            text = result.text,
                            textColor = if (result.isBest) {
                                RosterColors.lightIndigo
                            } else if (result.isCurrent) {
                                RosterColors.darkIndigo
                            } else {
                                RosterColors.stopwatchText
                            },
                            paddingBottom = 4.dp,
                            paddingHorizontal = 6.dp,
                            paddingTop = 1.dp,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Normal,
                            onClick = if (prevsClickable && onClick != null) {
                                {
                                    // A tag passes its own attempt, unlike the row click, which
                                    // uses the current result's attempt.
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
                // Blank line in place of the tags, so the name and details sit at the same height
                // whether or not there are previous results.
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
                if (lanePosition.isNotEmpty()) {
                    Text(
                        text = lanePosition,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1
                    )
                }
                // Weight 1 lets the name take the free space and pushes the error icon to the
                // row's end.
                Text(
                    text = name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                    maxLines = 1
                )
                if (hasError) {
                    // With onError null the icon still shows, but tapping it does nothing.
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
                // Empty details are dropped before separators are added, so a missing bib or club
                // does not leave a stray " · ".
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
            if (notesPublic != null || notesInternal != null) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The row appears when either note is non-null, even if both are empty; then
                    // only the "Notes: " label shows. joinNonEmpty gets "; " so the two notes are
                    // joined with it.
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
                            // Clickable only when a handler is given; otherwise the notes text has
                            // no click of its own.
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
        // Without a current result the right column is left out entirely.
        if (result != null) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.End,
                modifier = Modifier.padding(
                    start = 4.dp
                )
            ) {
                // Shown even when secondaryResult is null, so the result tag keeps the same
                // position in every row.
                Text(
                    text = secondaryResult ?: AnnotatedString(""),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Right,
                    maxLines = 1
                )
                ResultTagLabel(result)
                // Blank line under the result tag, balancing the line above so the tag stays
                // centred in the row.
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
