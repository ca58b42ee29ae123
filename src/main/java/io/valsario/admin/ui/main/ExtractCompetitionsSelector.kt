/*
 * Unwraps a request step into its team competitions value, without checking the step's state.
 */
package io.valsario.admin.ui.main

import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.admin.services.RequestStep

object ExtractCompetitionsSelector: (RequestStep<TeamCompetitionsDto>) -> TeamCompetitionsDto {
    override fun invoke(requestStep: RequestStep<TeamCompetitionsDto>) = requestStep.value
}
