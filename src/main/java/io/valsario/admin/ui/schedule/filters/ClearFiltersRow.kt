/*
 * Shows a centred, underlined "clear filters" link whose colour signals whether any selection is
 * active. The current selections are built into an EventFilter and compared with EventFilter.Empty
 * to pick grey or near-black. A tap calls clearFilters through a remembered ClearFiltersClick.
 */
package io.valsario.admin.ui.schedule.filters

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import io.valsario.admin.R
import io.valsario.roster.core.EventFilter
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import org.joda.time.LocalDate

class ClearFiltersRow(
    val selectedGenders: Set<Gender>,
    val selectedEventIds: Set<Long>,
    val selectedAgeGroupIds: Set<Long>,
    val selectedDays: Set<LocalDate>,
    val selectedEventStages: Set<SportEventStage>,
    val hideSummaries: Boolean,
    val clearFilters: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The three show flags are omitted, so they take EventFilter's defaults. Changing them
        // never alters the colour. The text goes grey only when this value equals
        // EventFilter.Empty.
        val textColor = when(EventFilter(selectedGenders, selectedEventIds, selectedAgeGroupIds, selectedDays, selectedEventStages, hideSummaries)) {
            // For example, one selected day makes the value unequal to Empty and gives off_black.
            // All sets empty, with hideSummaries matching Empty's value, gives grey.
            EventFilter.Empty -> colorResource(R.color.purpley_grey)
            else -> colorResource(R.color.off_black)
        }
        // fillMaxSize lets the row take all the space its parent allows, so the text sits centred
        // both ways.
        Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            // Keyed on clearFilters, so the same click object is reused across recompositions
            // until a different callback is passed, and clickable sees an unchanged onClick.
            val onClick = remember(clearFilters) { ClearFiltersClick(clearFilters) }
            Text(stringResource(R.string.clear_filters), modifier = Modifier.clickable(onClick = onClick), textAlign = TextAlign.Center, style = TextStyle(color = textColor, textDecoration = TextDecoration.Underline))
        }
    }
}
