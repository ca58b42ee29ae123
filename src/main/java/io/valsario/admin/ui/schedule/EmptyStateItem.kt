/*
 * Renders an empty-state message as tall as the list, built from the current filter and search
 * text, whose action resets the filter, the search text and focus.
 */
package io.valsario.admin.ui.schedule

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.EmptyStateItem(
    vm: ScheduleVM,
    searchText: State<String?>,
    context: Context,
    focusManager: FocusManager,
) {
    // Both values are force-unwrapped, so this item must only be composed once filter and search
    // text are non-null.
    EmptyMessage(
        vm.filter.value!!,
        searchText.value!!,
        Modifier
            .fillParentMaxHeight()
            .padding(horizontal = 16.dp),
        ResetFiltersAction(
            context = context,
            vm = vm,
            focusManager = focusManager,
        ),
    )
}
