/*
 * Decides how sport events may load by the same rule as the meeting-events version: None unless
 * the meeting details grant Read, then cachedRemote if both steps are remote, else cached.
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

internal object SportEventsLoadModeObs : (RequestStep<SportEventsDto>, RequestStep<Optional<MeetingDto>>) -> Optional<LoadMode> {
    /**
     * Example: Read is granted, sport events are remote and details are not remote, which gives
     * cached; no meeting or no Read gives None.
     */
    override fun invoke(
        sportEventsStep: RequestStep<SportEventsDto>,
        meetingDetailsStep: RequestStep<Optional<MeetingDto>>
    ): Optional<LoadMode> =
        meetingDetailsStep.value.toNullable()?.permissions?.contains(AclPermission.Read)
            ?.takeIf { it }
            ?.let {
                (sportEventsStep.isRemote && meetingDetailsStep.isRemote)
                    .takeIf { it }
                    ?.let { LoadMode.cachedRemote.toOptional() }
                    ?: LoadMode.cached.toOptional()
            } ?: None
}
