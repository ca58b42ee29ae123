/*
 * Wraps a MeetingDto in a koptional Optional; the input type is non-null, so a value is present.
 */
package io.valsario.admin.services

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.dto.MeetingDto

private object MeetingToOptional: (MeetingDto) -> Optional<MeetingDto> {
    override fun invoke(it: MeetingDto): Optional<MeetingDto> = it.toOptional() 
}
