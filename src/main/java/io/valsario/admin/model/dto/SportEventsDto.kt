/*
 * Groups sport events with their implements and combined-event definitions in one payload.
 */
package io.valsario.admin.model.dto

import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent

data class SportEventsDto(
    val sportEvents: List<SportEvent>,
    val seImplements: List<SeImplement>,
    val combinedEvents: List<CombinedSeDefDto>
)
