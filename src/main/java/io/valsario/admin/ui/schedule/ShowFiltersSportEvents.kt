/*
 * Unwraps a request step to its sport-events value and discards the step's other state, such as
 * isRemote.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.services.RequestStep

internal object ShowFiltersSportEvents : (RequestStep<SportEventsDto>) -> SportEventsDto {
    override fun invoke(dtos: RequestStep<SportEventsDto>): SportEventsDto = dtos.value
}
