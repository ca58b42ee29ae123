/*
 * Chooses the throws and jumps rules for a meeting event. An explicit qualification model on the
 * event maps straight to its matching rules. When no model is set, the combined-child flag decides
 * first, then the event's stage. Units come from the meeting and event, falling back to metric.
 * Only the qualification rules use these units, together with the event's primary seeding rule.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.QualificationModel
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.qualificationModelEnum
import io.valsario.admin.model.isCombinedChild
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.util.GetUnits
import io.valsario.roster.core.ThrowsJumpsRules
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.Units

internal object DefaultJumpsRules : Function2<MeetingDto, MeetingEventDto, ThrowsJumpsRules> {
    override operator fun invoke(md: MeetingDto, med: MeetingEventDto): ThrowsJumpsRules {
        val units = GetUnits(md.meeting, med.meetingEvent) ?: Units.Metric
        // The when covers every qualification model, so a new enum value must be given rules here
        // before this compiles.
        return med.meetingEvent.qualificationModelEnum?.let { qm ->
            when (qm) {
                QualificationModel.Qualification -> ThrowsJumpsRules.defaultQualification(med.meetingEvent.seedingPrimaryRule, units)
                QualificationModel.Combined -> ThrowsJumpsRules.defaultCombined
                QualificationModel.RoundsToAll4 -> ThrowsJumpsRules.roundsToAll4
                QualificationModel.RoundsToAll6 -> ThrowsJumpsRules.roundsToAll6
                QualificationModel.RoundsToAllUnlimited -> ThrowsJumpsRules.roundsToAllUnlimited
                QualificationModel.StandardFinal36 -> ThrowsJumpsRules.standardFinal36
                QualificationModel.StandardFinal356 -> ThrowsJumpsRules.standardFinal356
            }
        } ?: if (med.meetingEvent.isCombinedChild) {
            // A combined child gets combined rules even when its stage is Qualification, because
            // this check runs first.
            ThrowsJumpsRules.defaultCombined
        } else if (med.meetingEvent.eventStageEnum == SportEventStage.Qualification) {
            ThrowsJumpsRules.defaultQualification(med.meetingEvent.seedingPrimaryRule, units)
        } else {
            // Any other stage without a model falls back to the standard final rules.
            ThrowsJumpsRules.standardFinal36
        }
    }
}
