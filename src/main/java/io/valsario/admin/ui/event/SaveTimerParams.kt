/*
 * Stores edited timer parameters through SettingsService, keyed by the context and meetingEventId
 * captured at construction. ShowTimeKeeping hands it to the view model.
 */
package io.valsario.admin.ui.event

import android.content.Context
import io.valsario.admin.services.SettingsService
import io.valsario.admin.ui.event.timekeeping.TimerParams

internal class SaveTimerParams(private val ctx: Context, private val meetingEventId: Long) : (TimerParams) -> Unit {
    override fun invoke(timerParams: TimerParams) {
        ctx.let { SettingsService.setTimerParams(it, meetingEventId, timerParams) }
    }
}
