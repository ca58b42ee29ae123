/*
 * Groups three lists of WsChange entries with Long ids, for sport events, their implements and
 * combined event definitions.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.CombinedSeDefDto
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.ws.model.WsChange

data class SportEventsUpdate(
  val sportEvents: List<WsChange<SportEvent, Long>>,
  val seImplements: List<WsChange<SeImplement, Long>>,
  val combinedEvents: List<WsChange<CombinedSeDefDto, Long>>,
)
