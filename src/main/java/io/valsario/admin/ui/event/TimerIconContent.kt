/*
 * Timer icon whose look shows whether timing has started. A non-null startTime selects the filled
 * drawable tinted RosterColors.live, and otherwise the outline drawable is tinted white.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import io.valsario.admin.R
import io.valsario.admin.ui.event.timekeeping.TimerParams
import io.valsario.admin.ui.theme.RosterColors

// Timer Icon
internal class TimerIconContent(private val initialTimerParams: TimerParams) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Image(
            painter = painterResource(
                if (initialTimerParams.startTime != null) {
                    R.drawable.baseline_timer_24
                } else {
                    R.drawable.outline_timer_24
                }
            ), contentDescription = null,
            colorFilter = ColorFilter.tint(if (initialTimerParams.startTime != null) RosterColors.live else Color.White)
        )
    }
}
