package io.valsario.admin.ui.meetings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

/**
 * Item content for MeetingsListContent: draws the row at the given index through
 * MeetingListItemContent.
 */
internal fun MeetingsListItem(
  lazyPagingItems: LazyPagingItems<MeetingItemVM>,
  loading: Boolean,
  onSelectMeeting: (Long) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
  MeetingListItemContent(index, lazyPagingItems, loading, onSelectMeeting)
}
