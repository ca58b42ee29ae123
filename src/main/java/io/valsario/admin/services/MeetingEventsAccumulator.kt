/*
 * Folds websocket subscription messages into the current list of meeting events, as a reducer that
 * takes the previous Optional state and one WsSubscribeDto.
 */
package io.valsario.admin.services

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.ws.model.WsSubscribeDto

internal object MeetingEventsAccumulator : (
    Optional<out List<MeetingEventDto>>,
    WsSubscribeDto<MeetingEventDto, MeetingEventDto, Long>
) -> Optional<List<MeetingEventDto>> {
    override fun invoke(
        acc: Optional<out List<MeetingEventDto>>,
        b: WsSubscribeDto<MeetingEventDto, MeetingEventDto, Long>
    ): Optional<List<MeetingEventDto>> {
        // A missing previous state counts as an empty list, so updates that arrive first are
        // merged against nothing.
        val accList: List<MeetingEventDto> = acc.toNullable() ?: emptyList()
        // An initial message replaces the state with its initialData and drops whatever was
        // accumulated; otherwise MergeDiffs applies the updates to the previous list.
        return if (b.initial) b.initialData.toOptional() else MergeDiffs(accList, b.updates).toOptional()
    }
}
