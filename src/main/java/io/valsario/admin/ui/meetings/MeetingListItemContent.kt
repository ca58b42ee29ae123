/*
 * Draws one row of a paged meeting list. A loaded item becomes a clickable meeting row that
 * reports its id through onSelectMeeting. An unloaded slot becomes either a full-height
 * empty-state message or nothing, depending on the loading flag and the loaded items.
 */
package io.valsario.admin.ui.meetings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems

import io.valsario.admin.R

// Shows the meeting at the given index, or an empty-state message once loading
// finished without any meetings.
@Composable
internal fun LazyItemScope.MeetingListItemContent(
    index: Int,
    lazyPagingItems: LazyPagingItems<MeetingItemVM>,
    loading: Boolean,
    onSelectMeeting: (Long) -> Unit
) {
    // Indexing LazyPagingItems returns null for a slot that is not loaded yet. Reading an index
    // also tells Paging which items to fetch next.
    val meetingItemVM: MeetingItemVM? = lazyPagingItems[index]
    when {
        meetingItemVM != null ->
            MeetingItem(
                meetingItemVM,
                Modifier,
                SelectMeetingAction(
                    onSelectMeeting = onSelectMeeting,
                    item = meetingItemVM
                )
            )
        // The empty-state message needs both conditions. While loading, or once any items are in
        // the snapshot, a null slot draws nothing. For example, a load that finishes with zero
        // items shows the message. fillParentMaxSize stretches the column over the list's
        // viewport, so the text sits centered vertically.
        !loading && lazyPagingItems.itemSnapshotList.items.isEmpty() ->
            Column(
                modifier = Modifier.fillParentMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.empty_state_meetings_message),
                    fontSize = 30.sp,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.purpley_grey)
                )
            }
        else -> Unit
    }
}
