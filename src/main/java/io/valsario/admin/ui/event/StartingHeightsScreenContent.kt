/*
 * Supplies the composable body for the starting-heights editor. Cancel hides that view, and done
 * saves the vertical-jumps model and then hides the view.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class StartingHeightsScreenContent(
    private val startingHeightsVM: StartingHeightsVM,
    private val vm: MeetingEventVM,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body runs unless the changed flags mark the input as unchanged and the composer can
        // skip. In that case the whole group is skipped.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            // Trace markers are emitted only while a trace is recording.
            if (isTraceInProgress()) {
                traceEventStart(1669159361, changed, -1, "io.valsario.admin.ui.event.MeetingEventGui.<anonymous>.<anonymous>.<anonymous> (MeetingEvent.kt:651)")
            }
            StartingHeights(
                vm = startingHeightsVM,
                onCancel = HideStartingHeights(vm),
                onDone = SaveStartingHeights(vm),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
