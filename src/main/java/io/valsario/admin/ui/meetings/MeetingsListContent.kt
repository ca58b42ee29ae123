/*
 * Fills a lazy column with one row per paged meeting, drawn by MeetingsListItem. While the next
 * page is being appended, it also adds a progress bar row at the end.
 */
package io.valsario.admin.ui.meetings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.LinearProgressIndicator
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

internal class MeetingsListContent(
  private val lazyPagingItems: LazyPagingItems<MeetingItemVM>,
  private val loading: Boolean,
  private val onSelectMeeting: (Long) -> Unit,
) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumn: LazyListScope) {
    lazyColumn.items(
      lazyPagingItems.itemCount,
      itemContent = MeetingsListItem(lazyPagingItems, loading, onSelectMeeting)
    )

    // Only append loading adds the bar; refresh loading does not.
    if (lazyPagingItems.loadState.append == LoadState.Loading) {
      lazyColumn.item { LinearProgressIndicator() }
    }
  }
}
