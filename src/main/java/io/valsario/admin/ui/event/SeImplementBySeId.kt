/*
 * Looks up a meeting event's implement by its implement foreign key, giving None when the map
 * lacks that key.
 */
package io.valsario.admin.ui.event

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.MeetingEvent
import io.valsario.roster.model.SeImplement

internal object SeImplementBySeId : Function2<MeetingEvent, Map<Long, SeImplement>, Optional<SeImplement>> {
    override operator fun invoke(me: MeetingEvent, implements: Map<Long, SeImplement>): Optional<SeImplement> =
            implements[ me.seImplementIdFk ].toOptional()
}
