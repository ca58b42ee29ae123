/*
 * Extracts the entityDto of a team WsChange as an Optional. If the change carries a null
 * entityDto, the result is None rather than null.
 */
package io.valsario.admin.services

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional

import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.roster.ws.model.WsChange

internal object TeamPullEntity : (WsChange<TeamCompetitionsDto, Long>) -> Optional<TeamCompetitionsDto> {
    override fun invoke(it: WsChange<TeamCompetitionsDto, Long>): Optional<TeamCompetitionsDto> {
        return it.entityDto.toOptional()
    }
}
