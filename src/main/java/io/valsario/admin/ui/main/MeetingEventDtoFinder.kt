/*
 * Finds the first meeting event whose primary key equals the held id, as an optional that is None
 * when nothing matches.
 */
package io.valsario.admin.ui.main

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional

import io.valsario.admin.model.dto.MeetingEventDto

class MeetingEventDtoFinder(
    private val meIdPk: Long?
): (List<MeetingEventDto>) -> Optional<MeetingEventDto> {
    override fun invoke(
        it: List<MeetingEventDto>
    ) = it.firstOrNull { t -> t.meetingEvent.meetingEventIdPk == meIdPk }.toOptional()
}
