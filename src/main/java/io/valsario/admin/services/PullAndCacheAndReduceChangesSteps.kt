/*
 * Wraps a meeting event list, the dbData argument, in a RequestStep.Remote step and does no other
 * work.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingEventDto

internal object PullAndCacheAndReduceChangesSteps : (List<MeetingEventDto>) -> RequestStep<*> {
    override fun invoke(dbData: List<MeetingEventDto>): RequestStep<*> {
        return RequestStep.Remote(dbData)
    }
}
