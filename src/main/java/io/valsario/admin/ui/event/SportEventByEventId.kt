/*
 * Looks up the sport event of a meeting event by its event key, giving None when the map lacks it.
 */
package io.valsario.admin.ui.event

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.MeetingEvent
import io.valsario.roster.model.SportEvent

internal object SportEventByEventId : Function2<MeetingEvent, Map<Long, SportEvent>, Optional<SportEvent>> {
    override operator fun invoke(me: MeetingEvent, events: Map<Long, SportEvent>): Optional<SportEvent> =
            events[ me.eventIdFk ].toOptional()
}
