/*
 * Unwraps a meeting request step to its optional meeting DTO, dropping its cached or remote flags.
 */
package io.valsario.admin.ui.schedule

import com.gojuno.koptional.Optional
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.services.RequestStep

internal object MeetingStepValue : (RequestStep<Optional<MeetingDto>>) -> Optional<MeetingDto> {
    override fun invoke(it: RequestStep<Optional<MeetingDto>>) = it.value
}
