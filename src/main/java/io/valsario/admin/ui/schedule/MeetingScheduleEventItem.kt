/*
 * Bundles one meeting event with its sport event, implement, age group, stage group count and two
 * display flags into a single immutable value.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.MeetingEvent
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent

/**
 * combinedEvent is the only nullable field; every other property must be supplied on construction.
 */
data class MeetingScheduleEventItem(
    val meetingEvent: MeetingEvent,
    val event: SportEvent,
    val combinedEvent: SportEvent?,
    val implement: SeImplement,
    val ageGroup: AgeGroupExt,
    val numberOfStageGroups: Int,
    val showAgeGroup: Boolean,
    val showImplement: Boolean
)
