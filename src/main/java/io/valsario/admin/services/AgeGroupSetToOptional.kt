/*
 * Wraps an AgeGroupSetDto in a koptional Optional, so it can flow through streams of Optional
 * values.
 */
package io.valsario.admin.services

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.roster.model.AgeGroupSetDto

private object AgeGroupSetToOptional: (AgeGroupSetDto) -> Optional<AgeGroupSetDto> {
    override fun invoke(it: AgeGroupSetDto): Optional<AgeGroupSetDto> = it.toOptional()
}
