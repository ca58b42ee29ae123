/*
 * Draws the athlete search box across the remaining column width. Each text change is pushed into
 * the view model's search stream, and submitting a search clears the focus.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.valsario.admin.R
import io.valsario.admin.ui.SearchField

@Composable
internal fun ColumnScope.MeetingEventSearchField(
  searchTextState: State<String?>,
  vm: MeetingEventVM,
  focusManager: FocusManager,
) {
  // The search text state is read with a non-null assertion, so it must hold a value before this
  // composes; null throws.
  SearchField(
    searchText = searchTextState.value!!,
    placeholder = stringResource(R.string.athlete_search_placeholder),
    modifier = Modifier
      .weight(1f)
      .padding(bottom = 8.dp),
    onSearchTextChange = {
      vm.searchText.onNext(it)
    },
    onSearch = {
      focusManager.clearFocus()
    }
  )
}
