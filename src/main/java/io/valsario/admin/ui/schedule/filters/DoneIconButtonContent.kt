/*
 * Draws the apply button of the filter screen: a 22 dp check icon. Its click runs an
 * ApplyFilterAction built from every selection and all three show flags, and that action delivers
 * the finished EventFilter to onDone.
 */
package io.valsario.admin.ui.schedule.filters

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.valsario.admin.R
import io.valsario.roster.core.EventFilter
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import org.joda.time.LocalDate

class DoneIconButtonContent(
    val selectedGenders: Set<Gender>,
    val selectedEventIds: Set<Long>,
    val selectedAgeGroupIds: Set<Long>,
    val selectedDays: Set<LocalDate>,
    val selectedEventStages: Set<SportEventStage>,
    val hideSummaries: Boolean, val showLive: Boolean,
    val showCompleted: Boolean,
    val showUpcoming: Boolean,
    val onDone: (EventFilter) -> Unit
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A new action is built on each composition, so a click applies the selections held by
        // this instance. The three show flags are included here, whereas ClearFiltersRow leaves
        // them at EventFilter's defaults.
        IconButton(onClick = ApplyFilterAction(selectedGenders, selectedEventIds, selectedAgeGroupIds, selectedDays, selectedEventStages, hideSummaries, showLive, showCompleted, showUpcoming, onDone)) {
            Image(painter = painterResource(R.drawable.ic_check), modifier = Modifier.size(22.dp), contentDescription = stringResource(R.string.apply_filter))
        }
    }
}
