/*
 * Finds the combined sport event that a meeting event belongs to through its combined event key,
 * or None when that key is unmapped.
 */
package io.valsario.admin.ui.event

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.MeetingEvent
import io.valsario.roster.model.SportEvent

internal object SportEventByCombinedId : Function2<MeetingEvent, Map<Long, SportEvent>, Optional<SportEvent>> {
    override operator fun invoke(me: MeetingEvent, events: Map<Long, SportEvent>): Optional<SportEvent> =
            events[ me.combinedSportEventIdFk ].toOptional()
}
