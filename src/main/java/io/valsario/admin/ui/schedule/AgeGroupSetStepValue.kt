/*
 * Unwraps a request step to its optional age-group set, dropping the step's cached or remote
 * flags.
 */
package io.valsario.admin.ui.schedule

import com.gojuno.koptional.Optional
import io.valsario.admin.services.RequestStep
import io.valsario.roster.model.AgeGroupSetDto

internal object AgeGroupSetStepValue : (RequestStep<Optional<AgeGroupSetDto>>) -> Optional<AgeGroupSetDto> {
    override fun invoke(it: RequestStep<Optional<AgeGroupSetDto>>) = it.value
}
