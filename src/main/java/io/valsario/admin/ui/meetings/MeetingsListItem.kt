package io.valsario.admin.ui.meetings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

/**
 * Item content for MeetingsListContent: draws the row at the given index through
 * MeetingListItemContent.
 */
internal class MeetingsListItem(
  private val lazyPagingItems: LazyPagingItems<MeetingItemVM>,
  private val loading: Boolean,
  private val onSelectMeeting: (Long) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) =
    scope.MeetingListItemContent(index, lazyPagingItems, loading, onSelectMeeting)
}
