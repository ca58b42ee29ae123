/*
 * True only outside a combined summary, for an event whose results are incomplete; a summary
 * always yields false.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.dto.MeetingEventDto

internal object PendingResultsFilter : Function2<MeetingEventDto, Boolean, Boolean> {
    override operator fun invoke(med: MeetingEventDto, isCombinedSummary: Boolean): Boolean =
            (! isCombinedSummary && ! med.meetingEvent.resultsComplete)
}
