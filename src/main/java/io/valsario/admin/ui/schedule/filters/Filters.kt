/*
 * Builds a schedule filter screen: a top bar with cancel and done actions, a scrolling list of
 * filter sections, and a fixed bottom bar for clearing. Filters keeps no state of its own: every
 * selection set and flag comes in as a parameter, and every change goes out through a toggle
 * callback, so the caller must supply new values for the screen to change. The selections flow
 * down into FiltersList, which builds one lazy item per section, and into the done and clear
 * builders. SelectionStatus is turned into a tri-state checkbox value by toggableState, which
 * FilterItem uses to draw a labelled checkbox row.
 */
package io.valsario.admin.ui.schedule.filters

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.offBlack
import io.valsario.roster.core.EventFilter
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import org.joda.time.LocalDate

/**
 * The title colour is fixed to black rather than taken from the theme, and the row spans the full
 * width with 16dp padding on every side.
 */
@Composable
fun FilterHeader(title: String) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = Color.Black,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The when is an expression, so the compiler requires it to cover every SelectionStatus case. Some
 * maps to the checkbox's indeterminate state, which is how a partly selected group is shown.
 */
val SelectionStatus.toggableState: ToggleableState
    get() = when (this) {
        SelectionStatus.None -> ToggleableState.Off
        SelectionStatus.Some -> ToggleableState.Indeterminate
        SelectionStatus.All -> ToggleableState.On
    }

/**
 * FilterItem only displays status and never changes it. The row and the checkbox both call the
 * same onClick, so a tap anywhere on the row has the same effect as tapping the box, and the
 * caller must update status.
 */
@Composable
fun FilterItem(
    title: String,
    status: SelectionStatus,
    bold: Boolean = false,
    onClick: () -> Unit
) {
    // Used together with indication = null below so that tapping the row shows no press effect;
    // only the checkbox gives visual feedback.
    val interactionSource = MutableInteractionSource()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable(interactionSource = interactionSource, indication = null) { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = title, fontSize = 14.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
        // The checkbox also receives onClick directly, because it handles its own taps. Only the
        // checked colour is overridden; every other colour keeps the Material default.
        TriStateCheckbox(
            state = status.toggableState,
            onClick = onClick,
            colors = CheckboxDefaults.colors(
                checkedColor = RosterColors.lightIndigo
            )
        )
    }
}

/**
 * true shows the show_more text with a down arrow, and false shows show_less with an up arrow. The
 * component has no click handler, so any tap behaviour must come from the modifier the caller
 * passes in.
 */
@Composable
fun ShowMoreButton(showMore: Boolean, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        val context = LocalContext.current
        val string = context.getString(if (showMore) R.string.show_more else R.string.show_less)
        Text(text = string, color = colorResource(R.color.greyish_brown))
        // contentDescription is null because the arrow is decorative; the text beside it already
        // carries the meaning.
        Image(
            painter = painterResource(if (showMore) R.mipmap.arrow_down else R.mipmap.arrow_up),
            modifier = Modifier.padding(start = 8.dp),
            contentDescription = null
        )
    }
}

/**
 * These two previews render the button in its two states so both label and arrow pairs can be
 * checked.
 */
@Preview
@Composable
private fun showMorePreview() {
    ShowMoreButton(true)
}

@Preview
@Composable
private fun showLessPreview() {
    ShowMoreButton(false)
}

/**
 * Takes the same selections and toggles as Filters, apart from the clear, cancel and done
 * callbacks, and lays the sections out in one scrolling column.
 */
@Composable
private fun FiltersList(
    sections: List<FilterSection>,
    selectedGenders: Set<Gender>,
    toggleGender: (Gender) -> Unit,
    selectedEventIds: Set<Long>,
    toggleEvent: (Long) -> Unit,
    eventType2Ids: Map<SportEventType, Set<Long>>,
    toggleEventType: (SportEventType) -> Unit,
    selectedAgeGroupIds: Set<Long>,
    toggleAgeGroup: (Long) -> Unit,
    selectedEventStages: Set<SportEventStage>,
    toggleEventStage: (SportEventStage) -> Unit,
    hideSummaries: Boolean,
    showLive: Boolean,
    showCompleted: Boolean,
    showUpcoming: Boolean,
    toggleHideSummaries: () -> Unit,
    toggleShowLive: () -> Unit,
    toggleShowCompleted: () -> Unit,
    toggleShowUpcoming: () -> Unit,
    selectedDays: Set<LocalDate>,
    toggleDay: (LocalDate) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once here and passed to every section builder.
    val context = LocalContext.current
    // All when every event of the type is selected, Some when only part of them is
    val eventTypeSelectionStatus = { it: SportEventType ->
        eventType2Ids[it]?.let { ids ->
            val selected = ids.intersect(selectedEventIds)
            // Example: a type mapped to ids {1,2,3} with selected ids {2,3,9} intersects to {2,3},
            // which gives Some, while selected ids {1,2,3,4} give All. A type with an empty id
            // set, or with no entry in eventType2Ids, gives None, because the empty check runs
            // before the equality check.
            when {
                selected.isEmpty() -> SelectionStatus.None
                selected == ids -> SelectionStatus.All
                else -> SelectionStatus.Some
            }
        } ?: SelectionStatus.None
    }
    LazyColumn(modifier = modifier) {
        // FilterSectionContent returns a function that is called at once with this item's scope
        // and its position. The items have no keys, so the list identifies them only by index.
        items(sections.size) { index ->
            FilterSectionContent(
                sections,
                sections,
                showLive,
                toggleShowLive,
                showCompleted,
                toggleShowCompleted,
                showUpcoming,
                toggleShowUpcoming,
                context,
                selectedGenders,
                toggleGender,
                eventTypeSelectionStatus,
                toggleEventType,
                selectedEventIds,
                toggleEvent,
                selectedEventStages,
                toggleEventStage,
                hideSummaries,
                toggleHideSummaries,
                selectedAgeGroupIds,
                toggleAgeGroup,
                selectedDays,
                toggleDay,
            )(this, index)
        }
    }
}

/**
 * The public entry point. onDone receives an EventFilter, and the done builder is given the
 * selection sets, the four flags and onDone, but none of the toggles. Cancel only receives
 * onCancel.
 */
@Composable
fun Filters(
    sections: List<FilterSection>,
    selectedGenders: Set<Gender>,
    toggleGender: (Gender) -> Unit,
    selectedEventIds: Set<Long>,
    toggleEvent: (Long) -> Unit,
    eventType2Ids: Map<SportEventType, Set<Long>>,
    toggleEventType: (SportEventType) -> Unit,
    selectedAgeGroupIds: Set<Long>,
    toggleAgeGroup: (Long) -> Unit,
    selectedEventStages: Set<SportEventStage>,
    toggleEventStage: (SportEventStage) -> Unit,
    hideSummaries: Boolean,
    showLive: Boolean,
    showCompleted: Boolean,
    showUpcoming: Boolean,
    toggleHideSummaries: () -> Unit,
    toggleShowLive: () -> Unit,
    toggleShowCompleted: () -> Unit,
    toggleShowUpcoming: () -> Unit,
    selectedDays: Set<LocalDate>,
    toggleDay: (LocalDate) -> Unit,
    clearFilters: () -> Unit,
    onCancel: () -> Unit,
    onDone: (EventFilter) -> Unit
) {
    Surface(
        color = MaterialTheme.colors.background
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The title slot is empty. The bar is offBlack when Global.isDarkTheme() is true and
            // lightIndigo otherwise, and its zero elevation leaves no shadow between the bar and
            // the list.
            TopAppBar(
                title = {},
                navigationIcon = {
                    CancelIconContent(onCancel)()
                },
                actions = {
                    DoneIconButtonContent(
                        selectedGenders,
                        selectedEventIds,
                        selectedAgeGroupIds,
                        selectedDays,
                        selectedEventStages,
                        hideSummaries,
                        showLive,
                        showCompleted,
                        showUpcoming,
                        onDone
                    )(this)
                },
                backgroundColor = if (Global.isDarkTheme()) offBlack else RosterColors.lightIndigo,
                elevation = 0.dp
            )
            // weight(1f) gives the list only the height left over after the app bar and the 60dp
            // bottom bar. The list therefore scrolls between them and cannot push the clear row
            // off screen.
            Box(modifier = Modifier.weight(1f)) {
                FiltersList(
                    sections,
                    selectedGenders,
                    toggleGender,
                    selectedEventIds,
                    toggleEvent,
                    eventType2Ids,
                    toggleEventType,
                    selectedAgeGroupIds,
                    toggleAgeGroup,
                    selectedEventStages,
                    toggleEventStage,
                    hideSummaries,
                    showLive,
                    showCompleted,
                    showUpcoming,
                    toggleHideSummaries,
                    toggleShowLive,
                    toggleShowCompleted,
                    toggleShowUpcoming,
                    selectedDays,
                    toggleDay
                )
            }
            // The clear row has a fixed height, and its 10dp elevation lifts it above the list. It
            // receives the selection sets, hideSummaries and clearFilters, but not the live,
            // completed or upcoming flags.
            Surface(modifier = Modifier.height(60.dp), elevation = 10.dp) {
                ClearFiltersRow(
                    selectedGenders,
                    selectedEventIds,
                    selectedAgeGroupIds,
                    selectedDays,
                    selectedEventStages,
                    hideSummaries,
                    clearFilters
                )()
            }
        }
    }
}
