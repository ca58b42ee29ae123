/*
 * Reads raw bytes as a single team WsChange through the shared jacksonObjectMapper, using
 * TeamChangeType to keep its generic arguments.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.roster.ws.model.WsChange

internal object TeamChangeParser : (ByteArray) -> WsChange<TeamCompetitionsDto, Long> {
    override fun invoke(it: ByteArray): WsChange<TeamCompetitionsDto, Long> {
        return jacksonObjectMapper.readValue(it, TeamChangeType())
    }
}
