/*
 * Ignores the tick count and returns the current local date-time on every call.
 */
package io.valsario.admin.ui.schedule

import org.joda.time.LocalDateTime

internal object UpcomingNow : (Long) -> LocalDateTime {
    override fun invoke(ticked: Long): LocalDateTime = LocalDateTime.now()
}
