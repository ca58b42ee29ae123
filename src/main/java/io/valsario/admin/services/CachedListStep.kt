/*
 * Wraps a list of meeting events in a RequestStep.Cached step; CachedStep does the same for
 * untyped items.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingEventDto

internal object CachedListStep : (List<MeetingEventDto>) -> RequestStep<*> {
    override fun invoke(it: List<MeetingEventDto>) = RequestStep.Cached(it)
}
