/*
 * Packs the latest sport-events, age-group-set and meeting request steps into one Triple.
 */
package io.valsario.admin.ui.schedule

import com.gojuno.koptional.Optional
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.services.RequestStep
import io.valsario.roster.model.AgeGroupSetDto

internal object StepTriple : (
    RequestStep<SportEventsDto>,
    RequestStep<Optional<AgeGroupSetDto>>,
    RequestStep<Optional<MeetingDto>>) -> Triple<RequestStep<SportEventsDto>,
    RequestStep<Optional<AgeGroupSetDto>>,
    RequestStep<Optional<MeetingDto>>> {
    /**
     * The order matters, because LoadModeSelector destructures the Triple as sport events, age
     * groups, then meeting.
     */
    override fun invoke(
        a: RequestStep<SportEventsDto>,
        b: RequestStep<Optional<AgeGroupSetDto>>,
        c: RequestStep<Optional<MeetingDto>>) =
        Triple(a, b, c)
}
