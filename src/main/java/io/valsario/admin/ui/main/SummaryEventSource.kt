/*
 * Maps a meeting event to a stream of its summary event, read from the schedule view model's split
 * events.
 */
package io.valsario.admin.ui.main

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.ui.schedule.ScheduleVM

class SummaryEventSource(
    private val scheduleVM: ScheduleVM
): (MeetingEventDto) -> ObservableSource<out Optional<MeetingEventDto>> {
    /**
     * A stage group of zero or below emits one None; above zero, empty split-event values are
     * skipped before mapping.
     */
    override fun invoke(
        meetingEventDto: MeetingEventDto
    ) = if (meetingEventDto.meetingEvent.stageGroup > 0) scheduleVM.splitMeetingEvents
        .filterSome()
        .map(SummaryEventMapper(meetingEventDto))
    else Observable.just(None)
}
