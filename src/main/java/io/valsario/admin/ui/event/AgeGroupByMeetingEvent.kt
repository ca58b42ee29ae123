/*
 * Looks up a meeting event's age group by its age group foreign key, giving None when the map has
 * no entry for that key.
 */
package io.valsario.admin.ui.event

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.MeetingEvent
import io.valsario.roster.model.AgeGroupExt

internal object AgeGroupByMeetingEvent : Function2<MeetingEvent, Map<Long, AgeGroupExt>, Optional<AgeGroupExt>> {
    override operator fun invoke(me: MeetingEvent, ageGroups: Map<Long, AgeGroupExt>): Optional<AgeGroupExt> =
            ageGroups[ me.ageGroupIdFk ].toOptional()
}
