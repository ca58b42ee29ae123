package io.valsario.admin.ui.main

import io.reactivex.Observable
import io.reactivex.ObservableSource
import com.gojuno.koptional.rxjava2.filterSome
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.ui.schedule.ScheduleVM

/**
 * This is a [Observable] based on [ScheduleVM.splitMeetingEvents] which is an [Observable] itself.
 * Nothing is actually being subscribed here.
 */
class CombinedEventsSource(
    private val scheduleVM: ScheduleVM
): (MeetingEventDto) -> ObservableSource<out List<MeetingEventDto>> {
    /**
     * An event without a combined id emits one empty list and completes. Otherwise each present
     * splitMeetingEvents value is mapped to its combined group, and absent values are skipped.
     */
    override fun invoke(
        dto: MeetingEventDto
    ): ObservableSource<out List<MeetingEventDto>> {
        // combinedMeetingEventIdFk points to the meetingEventIdPk of the combined meeting event.
        return if (dto.meetingEvent.combinedMeetingEventIdFk != null) scheduleVM.splitMeetingEvents
            .filterSome()
            .map(CombinedEventsFilter(dto))
        else Observable.just(listOf<MeetingEventDto>())
    }
}
