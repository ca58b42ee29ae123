/*
 * Returns a coroutine block that animates the given lazy list until the item at idx is shown.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope

private fun scrollToItem(listState: LazyListState, idx: Int): suspend CoroutineScope.() -> Unit =
    { listState.animateScrollToItem(idx) }
