/*
 * Decides the load mode from the sport-events, age-group-set and meeting request steps. It yields
 * None when the meeting lacks Read permission, and otherwise yields cached or cachedRemote
 * depending on where the steps came from.
 */
package io.valsario.admin.ui.schedule

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.dto.AclPermission
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.RequestStep
import io.valsario.roster.model.AgeGroupSetDto

internal object LoadModeSelector :
    (Triple<RequestStep<SportEventsDto>,
        RequestStep<Optional<AgeGroupSetDto>>,
        RequestStep<Optional<MeetingDto>>>) -> Optional<LoadMode> {
    override fun invoke(
        tuple: Triple<RequestStep<SportEventsDto>,
            RequestStep<Optional<AgeGroupSetDto>>,
            RequestStep<Optional<MeetingDto>>>
    ): Optional<LoadMode> {
        val (sportEventsDtoReqStep, ageGroupDtoReqStep, meetingDtoReqStep) = tuple
        // Without read permission on the meeting nothing is emitted
        return when (meetingDtoReqStep.value.toNullable()?.permissions?.contains(AclPermission.Read)) {
            true -> when {
                // All three steps must be remote to get cachedRemote. For example, remote sport
                // events and a remote meeting with a cached age-group step still give cached.
                sportEventsDtoReqStep.isRemote && ageGroupDtoReqStep.isRemote && meetingDtoReqStep.isRemote -> LoadMode.cachedRemote.toOptional()
                else -> LoadMode.cached.toOptional()
            }
            else -> None
        }
    }
}
