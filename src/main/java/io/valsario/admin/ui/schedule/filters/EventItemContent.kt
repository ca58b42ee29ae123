/*
 * Renders one event as a filter row. The title comes from FormatEventName with the given context,
 * status is passed through to FilterItem, and a tap sends the event's id to toggleEvent via
 * ToggleEventAction.
 */
package io.valsario.admin.ui.schedule.filters

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import io.valsario.admin.util.FormatEventName
import io.valsario.roster.model.SportEvent

class EventItemContent(
    val event: SportEvent,
    val ctx: Context, val status: SelectionStatus,
    val toggleEvent: (Long) -> Unit) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        FilterItem(title = FormatEventName(event, null, ctx), status = status, onClick = ToggleEventAction(toggleEvent, event))
    }
}
