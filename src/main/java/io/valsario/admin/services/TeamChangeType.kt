/*
 * Subclassing TypeReference keeps the WsChange<TeamCompetitionsDto, Long> type available to
 * Jackson at runtime.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference

import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.roster.ws.model.WsChange

internal class TeamChangeType : TypeReference<WsChange<TeamCompetitionsDto, Long>>()
