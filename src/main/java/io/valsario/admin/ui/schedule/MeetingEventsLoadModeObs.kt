/*
 * Decides how meeting events may load from the events step and the meeting-details step: no mode
 * unless the loaded meeting grants Read, otherwise cachedRemote when both steps are remote and
 * cached when either is not.
 */
package io.valsario.admin.ui.schedule

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.dto.AclPermission
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.RequestStep

internal object MeetingEventsLoadModeObs : (RequestStep<List<MeetingEventDto>>, RequestStep<Optional<MeetingDto>>) -> Optional<LoadMode> {
    /**
     * An absent meeting, null permissions or a missing Read all give None; Read with only one
     * remote step gives cached.
     */
    override fun invoke(
        meetingEventsStep: RequestStep<List<MeetingEventDto>>,
        meetingDetailsStep: RequestStep<Optional<MeetingDto>>
    ): Optional<LoadMode> =
        meetingDetailsStep.value.toNullable()?.permissions?.contains(AclPermission.Read)
            ?.takeIf { it }
            ?.let {
                (meetingEventsStep.isRemote && meetingDetailsStep.isRemote)
                    .takeIf { it }
                    ?.let { LoadMode.cachedRemote.toOptional() }
                    ?: LoadMode.cached.toOptional()
            } ?: None
}
