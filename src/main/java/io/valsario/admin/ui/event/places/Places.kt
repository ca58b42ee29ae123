/*
 * Shows a searchable list of participants for a meeting event, each row with a place, a name, a
 * bib and a result tag. Places reads its state from PlacesVM: search text, the meeting and the
 * stage-group count arrive as Rx streams, and the list comes from the filtered participant pairs.
 * The list is drawn only once the meeting and the stage-group count have emitted. From them it
 * picks the units and whether summary formatting applies, then hands each participant to the
 * data-level PlacesItem. That overload turns the results and start status into display strings and
 * passes them to the layout-level PlacesItem.
 */
package io.valsario.admin.ui.event.places

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.ui.SearchField
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.FormatResultConfig
import io.valsario.admin.ui.event.ResultTagLabel
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.result.ParticipantResults
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.offBlack
import io.valsario.admin.util.GetUnits
import io.valsario.admin.util.localizedAbbreviation
import io.valsario.roster.core.GetBestResult
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.resultPrecisionEnum
import io.valsario.roster.model.resultTypeEnum
import io.valsario.roster.model.scoringEnum

/**
 * Builds one row from raw results. The enums read below must all be present on the sport event and
 * the participant, otherwise the composable returns and emits no row at all.
 */
@Composable
internal fun PlacesItem(results: ParticipantResults, name: String, bib: String?, se: SportEvent, me: MeetingEvent, isEventSummary: Boolean, units: Units) {
    val et = se.eventTypeEnum ?: return
    val score = se.scoringEnum ?: return
    val startStatus = results.participant.startStatusEnum ?: return
    val rt = se.resultTypeEnum ?: return
    val resultPrecision = se.resultPrecisionEnum ?: return


    // Stage group 0 shows the participant's overall place, and any other stage group shows the
    // place within that group.
    val place = when (me.stageGroup) {
        0 -> results.participant.place
        else -> results.participant.groupPlace
    }

    // A place of 3 becomes "3.", and a null place becomes "- ".
    val placeText = if (place != null) "$place." else "- "
    var result = ""

    // A null best result decides that a start-status abbreviation is shown instead of a formatted
    // mark.
    val time = GetBestResult(results.results, score, se.handOffset, units)
    // Dimmed default colour, replaced with LightIndigo only in the branch that formats an actual
    // result.
    var resultColor = RosterColors.DarkIndigo.copy(alpha = 0.66f)

    if (time != null) {
        when (startStatus) {
            StartStatus.Ok -> {
                // If no result config can be built, the result text stays empty but the colour
                // still switches to LightIndigo.
                val rc = Result2ResultConfig(time, true, et, rt, se.verticalJump, units)
                result = rc?.let { FormatResultConfig(it, rt, resultPrecision, isEventSummary, units) } ?: ""
                resultColor = RosterColors.LightIndigo
            }
            else -> {
                // A starter with a non-Ok status shows the status abbreviation even when a result
                // exists, in the dimmed colour.
                result = startStatus.localizedAbbreviation(LocalContext.current)
            }
        }
    } else {
        when (startStatus) {
            // An Ok starter without any result is shown as NoMark rather than left blank.
            StartStatus.Ok -> result = StartStatus.NoMark.localizedAbbreviation(LocalContext.current)
            else -> result = startStatus.localizedAbbreviation(LocalContext.current)
        }
    }

    // A missing bib is passed on as an empty string, so the layout overload always gets non-null
    // text.
    PlacesItem(place = placeText, name = name, bib = bib ?: "", result = result, resultColor = resultColor)
}

/**
 * Lays out a fixed-height 70dp row. The place sits in a 30dp column, the weighted middle column
 * takes all the remaining width, and the result tag sits at the right edge.
 */
@Composable
internal fun PlacesItem(place: String, name: String, bib: String, result: String, resultColor: Color) {
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
                modifier = Modifier
                        .padding(start = 16.dp)
                        .width(30.dp),
                text = place,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
        )
        Column(
                modifier = Modifier
                        .weight(1f)
                        .padding(start = 2.dp, top = 4.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
        ) {
            Text(
                    text = "",
                    color = RosterColors.WarmGrey,
                    fontSize = 14.sp
            )
            // The name is clipped to one line with an ellipsis, so long names cannot push past the
            // fixed row height.
            Text(
                    text = name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
            )
            Text(
                    text = bib,
                    color = RosterColors.WarmGrey,
                    fontSize = 14.sp
            )
        }

        Column(
                modifier = Modifier.padding(start = 2.dp, top = 4.dp, end = 14.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            ResultTagLabel(resultText = result, color = resultColor)
        }
    }
}

@Preview
@Composable
private fun PlacesItemPreview() {
    Surface(
            color = MaterialTheme.colors.background
    ) {
        PlacesItem("20.", "Mo Farah", "24", "3:25.19", RosterColors.LightIndigo)
    }
}

/**
 * Full-screen place list. onCancel is bound to the close icon, and onDone is handed to the view
 * model when the save icon is pressed.
 */
@Composable
fun Places(vm: PlacesVM, onCancel: () -> Unit, onDone: (EventModel) -> Unit) {
    val focusManager = LocalFocusManager.current
    val localDensity = LocalDensity.current
    // Keyboard height above the navigation bar, never negative
    val bottomPadding = maxOf(0.dp, localDensity.run { WindowInsets.ime.getBottom(this).toDp() - WindowInsets.navigationBars.getBottom(this).toDp() })

    Surface(color = MaterialTheme.colors.background) {
        // The bottom padding lifts the whole column, list included, above an open keyboard.
        Column(
                modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = bottomPadding),
                verticalArrangement = Arrangement.Top
        ) {
            val backgroundColor =  if (Global.isDarkTheme()) offBlack else RosterColors.LightIndigo
            TopAppBar(
                    title = { },
                    navigationIcon = {
                        IconButton(onClick = onCancel) {
                            Icon(painter = painterResource(id = R.drawable.ic_cross), contentDescription = null)
                        }
                    },
                    actions = {
                        if (vm.saveEnabled) {
                            IconButton(onClick = { vm.handleDone(onDone) }) {
                                Icon(painter = painterResource(id = R.drawable.ic_action_save), contentDescription = null)
                            }
                        }
                    },
                    backgroundColor = backgroundColor,
                    elevation = 0.dp
            )

            // Starts as an empty string until the search subject emits.
            val searchText = vm.searchText.subscribeAsState("")
            val surfaceColor = if(Global.isDarkTheme()) offBlack else RosterColors.LightIndigo

            Surface(modifier = Modifier.fillMaxWidth(), color = surfaceColor) {
                // Each keystroke is pushed into vm.searchText, which drives the filtered list. The
                // search action only clears focus, which dismisses the keyboard.
                SearchField(
                        searchText = searchText.value!!,
                        placeholder = stringResource(id = R.string.athlete_search_placeholder),
                        modifier = Modifier
                                .weight(1f)
                                .padding(bottom = 8.dp),
                        onSearchTextChange = { vm.searchText.onNext(it) },
                        onSearch = { focusManager.clearFocus() }
                )
            }

            val se = vm.sportEvent
            // Both states start as null and stay null until their streams emit for the first time.
            val meeting = vm.meetingDto.subscribeAsState(null)
            val me = vm.meetingEvent
            val eventSummary = vm.numberOfStageGroupsObs.subscribeAsState(null)

            val filteredParticipants = vm.filteredParticipants

            val cm = meeting.value
            val numberOfStageGroups = eventSummary.value
            // Until the meeting and the stage-group count are both known, the column stops here,
            // leaving only the app bar and search field on screen.
            if (cm == null || numberOfStageGroups == null) return@Column

            // Falls back to metric units when none can be derived for this meeting and event.
            val units = GetUnits(cm.meeting, me) ?: Units.Metric
            // Summary formatting applies only to stage group 0 of a multi-group event. For
            // example, stage group 0 with 3 groups gives true, stage group 0 with 1 group gives
            // false, and stage group 2 gives false.
            val isEventSummary = me.stageGroup == 0 && numberOfStageGroups > 1

            LazyColumn {
                // Each entry is a pair: the first half is passed as the participant's results, and
                // the second supplies the full name (empty when null) and the bib.
                items(filteredParticipants.size) {
                    PlacesItem(filteredParticipants[it].first,
                            filteredParticipants[it].second.fullName ?: "",
                            filteredParticipants[it].second.bib,
                            se, me, isEventSummary, units)
                    // A divider follows every entry, even when PlacesItem returned early and drew
                    // no row.
                    Divider(color = colorResource(R.color.purpley_grey), thickness = 0.5.dp, startIndent = 16.dp)
                }
            }
        }
    }
}
