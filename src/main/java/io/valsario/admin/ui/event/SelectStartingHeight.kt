/*
 * Shows a participant's candidate starting heights as a scrollable list under a top bar with their
 * name and a back button. Each height from the view model becomes a row that shows the height
 * formatted in the view model's units, with a check image when it matches the participant's start
 * height. Tapping a row passes that height to vm.updateHeight.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.valsario.admin.R
import io.valsario.admin.ui.NavTitleSubtitle
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.offBlack
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.model.Units
import io.valsario.roster.model.isImperial
import io.valsario.roster.util.DistanceResult

/**
 * Draws one tappable height row; the caller decides whether it is selected and what a tap does.
 */
@Composable
private fun SelectStartingHeightItem(
    height: DistanceResult,
    selected: Boolean,
    units: Units,
    onClick: () -> Unit
) {
    // The clickable comes before the padding, so taps anywhere across the full width count,
    // including the padded edges; each row is at least 44dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp)
            .defaultMinSize(minHeight = 44.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The height is first encoded in the given units, and that encoded value is what gets
        // formatted for display.
        Text(
            FormatDistanceResult(height.encoded(units), false, units.isImperial),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        // When the row is not selected, the space on the right stays empty and the text stays on
        // the left.
        if (selected) {
            Image(
                painter = painterResource(id = R.mipmap.schedule_check),
                contentDescription = null
            )
        }
    }
}

@Composable
fun SelectStartingHeight(
    vm: SelectStartingHeightVM,
    onBack: () -> Unit
) {
    // A null full name shows as an empty title, and the subtitle is always empty.
    TopAppBar(
        title = {
            NavTitleSubtitle(vm.participantInfo.fullName ?: "", "")
        },
        navigationIcon = {
            IconButton(onClick = { onBack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
            }
        },
        elevation = 0.dp,
        backgroundColor = if (Global.isDarkTheme()) offBlack else RosterColors.lightIndigo,
    )

    // The list of heights is read once for each composition of this screen.
    val heights = vm.heights
    LazyColumn(
        modifier = Modifier
            .padding(vertical = 16.dp)
    ) {
        // The selected check depends on the height encoded in vm.units being equal to startHeight.
        items(heights) { height ->
            val heightEncoding = height.encoded(vm.units)
            // It is re-read for every row, so each row compares against the current start height.
            val participant = vm.participantSnapshot.participant
            SelectStartingHeightItem(
                height = height,
                // Marks the height the participant currently starts at
                selected = heightEncoding == participant.startHeight,
                units = vm.units,
                onClick = {
                    vm.updateHeight(height)
                }
            )
            // A divider follows every row, including the last, and its 16dp indent matches the
            // row's text padding.
            Divider(
                color = colorResource(id = R.color.purpley_grey),
                startIndent = 16.dp,
                thickness = .5.dp
            )
        }
    }
}
