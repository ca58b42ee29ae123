/*
 * Finds a participant's bib in the allocation maps by athlete key, or else by relay-team key,
 * within the event's branch, and wraps the result as an Optional.
 */
package io.valsario.admin.ui.main

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.ui.schedule.BibAllocationMaps

internal object BibOptionalForParticipant :
    (MeetingEvent, MeetingParticipant, BibAllocationMaps) -> Optional<String> {
    override fun invoke(
        me: MeetingEvent,
        mp: MeetingParticipant,
        bibMaps: BibAllocationMaps
    ): Optional<String> =
        when {
            // The athlete key takes precedence, and the relay key is tried only when it is null.
            mp.athleteIdFk != null ->
                bibMaps.getBib(mp.athleteIdFk, null, me.branchUuid)
            mp.relayTeamIdFk != null ->
                bibMaps.getBib(null, mp.relayTeamIdFk, me.branchUuid)
            else -> null
        }.toOptional()
}
