/*
 * Shows the starting heights of a vertical-jump event's participants in a searchable list, and
 * lets a tap on a row open a height picker unless trySelectHeight returns a reason to block it.
 * StartingHeights draws either the SelectStartingHeight screen, while vm.selectStartingHeightVM is
 * set, or the app bar, search field and participant list. Search text goes through the view
 * model's vm.searchText subject, and the list reads vm.filteredParticipants. A blocked tap puts
 * trySelectHeight's message into local alertMessage state, which shows a dialog until it is reset
 * to null.
 */
package io.valsario.admin.ui.event

import android.content.Context
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.ui.SearchField
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.Typography as RosterAppTypography
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.offBlack
import io.valsario.admin.util.localizedAbbreviation
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.core.JumpAttemptsUtil
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.core.isActive
import io.valsario.roster.core.reduceToOR
import io.valsario.roster.model.Units
import io.valsario.roster.model.isImperial

/**
 * Turns the model objects into display strings: a missing name or bib becomes empty text, and a
 * null startHeight gives an empty height cell. Otherwise the height is formatted by
 * FormatDistanceResult, with the imperial flag taken from units.
 */
@Composable
private fun StartingHeightItem(
    participant: MeetingParticipant, info: ParticipantInfo, canChange: Boolean,
    units: Units, onClick: () -> Unit
) {
    StartingHeightItem(
        name = info.fullName.orEmpty(), bib = info.bib.orEmpty(),
        startingHeight = participant.startHeight?.let{ FormatDistanceResult(it, false, units.isImperial) }.orEmpty(),
        canChange = canChange, onClick = onClick
    )
}

/**
 * Fixed 70dp row with the name and height at opposite ends of one line and the bib below. A row
 * that can't change is only dimmed to 0.66 alpha and stays clickable, so every caller must check
 * in its own click handler.
 */
@Composable
internal fun StartingHeightItem(
    name: String, bib: String, startingHeight: String, canChange: Boolean, onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .alpha(if (canChange) 1f else 0.66f)
            .clickable { onClick() },
        verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            Text(
                text = name,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = startingHeight, fontSize = 14.sp, fontWeight = FontWeight.Bold,
            )
        }
        // The bib line is left out when the bib is empty, for example when info.bib was null, so
        // such rows show only the top line.
        if (bib.isNotEmpty()) {
            Text(
                text = bib,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = RosterColors.warmGrey,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/**
 * The Done action hands onDone to vm.handleDone, so whether and when the finished model reaches
 * the caller is decided in the view model. Cancel calls onCancel directly.
 */
@Composable
fun StartingHeights(
    vm: StartingHeightsVM,
    onCancel: () -> Unit,
    onDone: (data: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>) -> Unit
) {
    val manager = LocalFocusManager.current
    val density = LocalDensity.current
    // Bottom padding is the keyboard inset minus the navigation-bar inset, floored at zero. For a
    // 300dp keyboard over a 48dp bar, the padding is 252dp. With the keyboard closed, 0 − 48 is
    // negative and becomes 0dp.
    val imeNavBarHeightDp = maxOf(
        density.run { WindowInsets.ime.getBottom(density).toDp() } - density.run { WindowInsets.navigationBars.getBottom(density).toDp() },
        0.dp
    )
    val backgroundColor = MaterialTheme.colors.background
    Surface(color = backgroundColor) {
        Column(
            modifier = Modifier.fillMaxSize().padding(bottom = imeNavBarHeightDp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Copied into a local so the null check smart-casts. While it is set, the picker
            // replaces the whole screen, and its close callback clears it with
            // showSelectHeight(null).
            val selectStartingHeight = vm.selectStartingHeightVM
            if (selectStartingHeight != null) {
                SelectStartingHeight(selectStartingHeight) { vm.showSelectHeight(null) }
            } else {
                //  Top app bar
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(R.string.settings_roster_starting_heights),
                            style = RosterAppTypography.button
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onCancel) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close),
                                tint = MaterialTheme.colors.onSecondary,
                                contentDescription = null
                            )
                        }
                    },
                    actions = {
                        IconButton(onClick = { vm.handleDone(onDone) }) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                tint = MaterialTheme.colors.onSecondary,
                                contentDescription = null
                            )
                        }
                    },
                    backgroundColor =
                        if (Global.isDarkTheme()) offBlack else RosterColors.lightIndigo,
                    elevation = 0.dp
                )

                // The subject is observed as Compose state starting from "". Each keystroke is
                // pushed back with onNext, so the field shows whatever the subject last emitted.
                val searchText by vm.searchText.subscribeAsState("")
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = if (Global.isDarkTheme()) offBlack else RosterColors.lightIndigo
                ) {
                    // Pressing search only clears focus, which takes the keyboard away and lets
                    // imeNavBarHeightDp fall back to 0.
                    SearchField(
                        searchText = searchText,
                        placeholder = stringResource(R.string.athlete_search_placeholder),
                        modifier = Modifier
                            .weight(1f)
                            .padding(bottom = 8.dp),
                        onSearchTextChange = { vm.searchText.onNext(it) },
                        onSearch = { manager.clearFocus() }
                    )
                }

                //  Participant list
                val participants = vm.filteredParticipants
                val ctx = LocalContext.current
                // Remembered across recompositions. Null means no dialog, and any non-null text is
                // shown as the dialog title.
                var alertMessage by remember { mutableStateOf<String?>(null) }
                LazyColumn {
                    // Rows are built by index over the list read in this composition, and the
                    // click handler looks up participants[idx] in that same list.
                    items(participants.size) { idx ->
                        val (snapshot, info) = participants[idx]
                        StartingHeightItem(
                            participant = snapshot.participant, info = info,
                            canChange = snapshot.canChangeStartHeight,
                            units = vm.units, onClick = {
                                val msg = trySelectHeight(participants[idx], ctx)
                                if (msg != null) alertMessage = msg
                                else { vm.showSelectHeight(snapshot.participant.participantId) }
                            }
                        )
                        Divider(
                            color = colorResource(R.color.purpley_grey),
                            startIndent = 16.dp,
                            thickness = 0.5.dp
                        )
                    }
                }

                //  Alert dialog
                if (alertMessage != null) {
                    // The dismiss request does nothing, so tapping outside leaves the dialog open.
                    // Only the button closes it, by resetting alertMessage.
                    AlertDialog(onDismissRequest = { }, confirmButton = {
                        TextButton(onClick = { alertMessage = null }) {
                            Text(text = "Okay")
                        }
                    }, title = {
                        Text(text = alertMessage.orEmpty())
                    })
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
private fun StartingHeightPreview() {
    // Preview of a single changeable row with fixed sample text.
    Surface(color = MaterialTheme.colors.background) {
        StartingHeightItem(
            name = "Test Name", bib = "2002", startingHeight = "1.76m", canChange = true
        ) { }
    }
}

/**
 * Returns null when the starting height may be edited, or else the message to show, checking in
 * order: inactive participant, then retired, then already attempted. The inactive message formats
 * the localized abbreviation of startStatusEnum into the status string resource.
 */
fun trySelectHeight(
    participantSnapshotInfo: Pair<VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>, ParticipantInfo>,
    ctx: Context
): String? =
    if (!participantSnapshotInfo.first.participant.isActive())
        String.format(
            ctx.resources.getString(R.string.edit_start_height_status_msg),
            participantSnapshotInfo.first.participant.startStatusEnum?.localizedAbbreviation(
                ctx
            )
        )
    else {
        // Both checks below read the same attempt list. Attempts whose jumpAttemptsEnum is null
        // are dropped before testing, so they never count.
        val attempts = participantSnapshotInfo.first.vertJumps.attempts
        // Each remaining attempt is tested with JumpAttemptsUtil.isRetired, and the booleans are
        // combined by reduceToOR.
        val isRetired = attempts
            .mapNotNull { it.jumpAttemptsEnum }
            .map { JumpAttemptsUtil.isRetired(it) }
            .reduceToOR()
        // Retirement is tested before attempts, so a participant who both jumped and retired gets
        // the retired message, not the attempted one.
        if (isRetired) ctx.resources.getString(R.string.edit_start_height_retired_msg)
        else {
            val isAttempted = attempts
                .mapNotNull { it.jumpAttemptsEnum }
                .map { JumpAttemptsUtil.isAttempted(it) }
                .reduceToOR()
            // Reached only for an active, non-retired participant. The attempted message is
            // returned if the combined isAttempted result is true, and null, meaning the edit may
            // go ahead, otherwise.
            if (isAttempted) ctx.resources.getString(R.string.edit_start_height_attempted_msg) else null
        }
    }
