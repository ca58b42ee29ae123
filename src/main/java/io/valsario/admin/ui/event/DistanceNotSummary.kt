/*
 * Returns true only for a Distance-type sport event when the summary flag is false. Summary views
 * and other event types give false.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.eventTypeEnum

internal object DistanceNotSummary : (Boolean, SportEvent) -> Boolean {
    override fun invoke(
        isSummary: Boolean,
        sportEvent: SportEvent
    ): Boolean = sportEvent.eventTypeEnum == SportEventType.Distance && isSummary.not()
}
