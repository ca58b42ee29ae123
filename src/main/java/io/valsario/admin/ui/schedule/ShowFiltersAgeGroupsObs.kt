/*
 * Unwraps the request step to its optional age-group set unchanged, whether present or absent, and
 * discards the rest of the step's state.
 */
package io.valsario.admin.ui.schedule

import com.gojuno.koptional.Optional
import io.valsario.admin.services.RequestStep
import io.valsario.roster.model.AgeGroupSetDto

internal object ShowFiltersAgeGroupsObs : (RequestStep<Optional<AgeGroupSetDto>>) -> Optional<AgeGroupSetDto> {
    override fun invoke(dtos: RequestStep<Optional<AgeGroupSetDto>>): Optional<AgeGroupSetDto> = dtos.value
}
