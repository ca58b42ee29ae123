/*
 * Shows who competes next in a jump or throw event: a colored header bar, a full result row for
 * the first competitor, and an optional "on deck" line naming the second. Order in `configs`
 * decides roles, and only the first two entries are used. The header's text and color come from
 * `eventType` and `isTieBreak`. A tap on the result row is passed to `onClick` without its index.
 * A preview builds two throw configs so both the row and the on-deck line appear.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units

@Composable
fun NextOnDeck(
    configs: List<MeetingEventItemConfig>,
    eventType: SportEventType,
    resultType: ResultType,
    resultPrecision: ResultPrecision,
    eventStage: SportEventStage,
    isSummary: Boolean,
    isTieBreak: Boolean,
    units: Units,
    onClick: (() -> Unit)? = null,
) {
    // An empty list returns before anything is composed, so the caller sees nothing rather than an
    // empty header.
    val nextUpCompetitors = configs.firstOrNull() ?: return
    // Yields the second entry, or null when there is only one config, which suppresses the on-deck
    // line; entries from the third onward are ignored.
    val onDeckCompetitors = configs.drop(1).firstOrNull()

    // For Jump, a tie-break picks the jump-off title on red, otherwise the jumping title on light
    // indigo. Throw uses the throwing title on light indigo. Any other type gets an empty string,
    // so the indigo bar is still drawn but carries no text.
    val (headerText, headerColor) = when (eventType) {
        SportEventType.Jump -> {
            val title = if (isTieBreak) {
                R.string.jump_off
            } else {
                R.string.jumping_next_title
            }
            stringResource(title) to if (isTieBreak) {
                RosterColors.red800
            } else {
                RosterColors.lightIndigo
            }
        }
        SportEventType.Throw,
        -> stringResource(R.string.throwing_next_title) to RosterColors.lightIndigo
        else -> "" to RosterColors.lightIndigo
    }

    // zIndex(10f) places this column above sibling composables in the same parent that have a
    // lower z-index.
    Column(
        modifier = Modifier
            .fillMaxWidth().zIndex(10f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(headerColor),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Uppercasing happens here, so the string resources themselves can be in any case.
            Text(
                text = headerText.uppercase(),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        // The wrapper discards the Int passed by MeetingEventItem and calls `onClick` with no
        // argument; a null `onClick` makes taps do nothing. `remember` keyed on `onClick` keeps
        // the same lambda across recompositions until the callback itself changes.
        MeetingEventItem(
            nextUpCompetitors,
            resultType,
            resultPrecision,
            eventStage,
            isSummary,
            false,
            false,
            units,
            false,
            onClick = remember(onClick) { { _: Int -> onClick?.invoke() } },
        )

        if (onDeckCompetitors != null) {
            // Two spans are joined: the label plus a trailing space, then the competitor's name in
            // bold, both in warm grey at 13sp, e.g. "On deck " followed by "Next Name".
            val text = AnnotatedString(
                stringResource(R.string.on_deck) + " ",
                SpanStyle(
                    color = RosterColors.warmGrey,
                    fontSize = 13.sp,
                ),
            ) + AnnotatedString(
                onDeckCompetitors.name,
                SpanStyle(
                    color = RosterColors.warmGrey,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            // There is no top padding, so the line sits directly under the result row, with 4dp
            // below.
            Text(
                text = text,
                modifier = Modifier.padding(top = 0.dp, bottom = 4.dp, start = 16.dp, end = 16.dp),
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun NextOnDeckPreview() {
    // The first config becomes the next-up row and the second, "Next Name", becomes the on-deck
    // line.
    val competitorConfigs = listOf(
        MeetingEventItemConfig(
            0L,
            "Name",
            "bib",
            "U20",
            "Club name",
            listOf(),
            SportEventType.Throw,
            null,
            true,
            StartStatus.Ok,
            null,
            emptyList(),
            null,
            null,
            0,
            false,
            false,
            1,
            Promotion.Q,
            "",
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            0L,
            0,
            null,
            null,
            false,
        ),
        MeetingEventItemConfig(
            0L,
            "Next Name",
            "next bib",
            "U21",
            "Next Club name",
            listOf(),
            SportEventType.Throw,
            null,
            true,
            StartStatus.Ok,
            null,
            listOf(),
            null,
            null,
            0,
            false,
            false,
            1,
            Promotion.Q,
            "",
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            0L,
            0,
            null,
            null,
            false,
        ),
    )

    RosterMgmtTheme {
        Surface {
            // Throw without tie-break selects the throwing title on the light indigo header.
            NextOnDeck(
                configs = competitorConfigs,
                eventType = SportEventType.Throw,
                resultType = ResultType.Distance,
                resultPrecision = ResultPrecision.Normal,
                eventStage = SportEventStage.Final,
                isSummary = false,
                isTieBreak = false,
                units = Units.Metric,
            )
        }
    }
}
