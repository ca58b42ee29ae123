/*
 * Supplies a function that extracts the participant list from a meeting event DTO.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.MeetingParticipantDto

internal fun meetingEventParticipants(): (MeetingEventDto) -> List<MeetingParticipantDto> = { it: MeetingEventDto -> it.participants }
