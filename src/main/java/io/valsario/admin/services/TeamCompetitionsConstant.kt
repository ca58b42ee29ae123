/*
 * Captures one TeamCompetitionsDto at construction and returns that same instance on every Unit
 * invocation.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.TeamCompetitionsDto

internal class TeamCompetitionsConstant(private val dto: TeamCompetitionsDto) : (Unit) -> TeamCompetitionsDto {
    override fun invoke(it: Unit): TeamCompetitionsDto {
        return dto
    }

}
