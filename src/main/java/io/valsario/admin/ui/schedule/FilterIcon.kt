/*
 * Filter toolbar icon whose tint shows whether a filter is active.
 */
package io.valsario.admin.ui.schedule

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.roster.core.EventFilter

@Composable
fun FilterIcon(vm: ScheduleVM) {
    Icon(
        painter = painterResource(id = R.drawable.ic_filter_list),
        contentDescription = null,
        tint = if (vm.filter.value == EventFilter.Empty) {
            Color.White
        } else {
            RosterColors.darkIndigo
        },
    )
}
