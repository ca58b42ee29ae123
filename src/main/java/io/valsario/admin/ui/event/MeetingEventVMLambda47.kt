/*
 * Holds every argument of MeetingEventVM.updateEvent so that the update can be handed over as a
 * Runnable and executed later. Each run makes the same call with the captured values, passed in
 * their declared order. The objects are held by reference, so any change made to them before run
 * is seen by the update.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.model.Scoring
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.Units

class MeetingEventVMLambda47(
    val model: EventModel,
    val otherModel: EventModel,
    val dto: MeetingEventDto,
    val vm: MeetingEventVM,
    val type: SportEventType,
    val event: SportEvent,
    val scoring: Scoring,
    val index: Int,
    val units: Units,
    val stage: SportEventStage,
    val meeting: Meeting,
    val label: String
) : Runnable {
    override fun run(): Unit = MeetingEventVM.updateEvent(
        model,
        otherModel,
        dto,
        vm,
        type,
        event,
        scoring,
        index,
        units,
        stage,
        meeting,
        label
    )
}
