/*
 * Gates event-list steps as a flatMap-style function that returns an observable of zero or one
 * step.
 */
package io.valsario.admin.ui.schedule

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.RequestStep

internal class CachedEmptySkipper(private val mode: LoadMode) : (RequestStep<List<MeetingEventDto>>) -> ObservableSource<out RequestStep<List<MeetingEventDto>>> {
    /**
     * The step is skipped only if the mode is not cached and the list is both cached and empty.
     * For example, in cachedRemote mode an empty cached list gives Observable.empty().
     */
    override fun invoke(it: RequestStep<List<MeetingEventDto>>): ObservableSource<out RequestStep<List<MeetingEventDto>>> =
        if (mode != LoadMode.cached && it.isCached && it.value.isEmpty()) Observable.empty() else Observable.just(it)
}
