/*
 * Gives the edit screen for a distance result its own type, while every behavior stays in
 * SprintsDistancesResultEditVM, which receives each constructor argument unchanged and in the same
 * order.
 */
package io.valsario.admin.ui.result

import com.gojuno.koptional.Optional
import io.reactivex.Observable
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.ui.event.EventModel
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.model.SportEvent

/**
 * Declares no members of its own, so the event model stream, localize function and onDone callback
 * are all handled by the base class.
 */
class DistanceResultEditVM(
    eventModelObs: Observable<SprintsDistancesEventModel>,
    participantId: Long,
    meeting: Meeting,
    meetingEvent: MeetingEvent,
    participantNameObs: Observable<Optional<String>>,
    bibObs: Observable<Optional<String>>,
    sportEvent: SportEvent,
    combinedSportEvent: SportEvent?,
    numberOfStageGroups: Int,
    eventDeletedObs: Observable<Boolean>,
    onDone: (EventModel, String) -> Unit,
    localize: (resId: Int) -> String,
) : SprintsDistancesResultEditVM(
    eventModelObs, participantId, meeting, meetingEvent, participantNameObs, bibObs, sportEvent, combinedSportEvent,
    numberOfStageGroups, eventDeletedObs, onDone, localize
)
