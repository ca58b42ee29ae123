/*
 * Computes places, qualification and promotion for the participants of one meeting event, and maps
 * a single result to the configuration used to display it. The internal CalculatePlacesPromotions
 * resolves the event type and scoring from the SportEvent and then calls the private overload.
 * That overload runs three steps in a fixed order: PlaceParticipants, then QualifyParticipants,
 * then PromoteParticipants, each working on the list the previous step returned. A missing event
 * type, scoring or stage ends the work early and returns the input list unchanged.
 * Result2ResultConfig picks a vertical-jump, throws/jumps or generic configuration from the result
 * type, the vertical-jump flag and whether the event type is a field event.
 */
package io.valsario.admin.ui.event.places

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.model.targetHeightInUnits
import io.valsario.admin.ui.event.GenericResultConfig
import io.valsario.admin.ui.event.ResultConfig
import io.valsario.admin.ui.event.ThrowsJumpsResultConfig
import io.valsario.admin.ui.event.VerticalJumpResultConfig
import io.valsario.roster.core.HavingPlaces
import io.valsario.roster.core.HavingResults
import io.valsario.roster.core.HavingStartStatus
import io.valsario.roster.core.LongIdentifiable
import io.valsario.roster.core.PlaceAssignable
import io.valsario.roster.core.PlaceParticipants
import io.valsario.roster.core.Promotable
import io.valsario.roster.core.PromoteParticipants
import io.valsario.roster.core.QualifyParticipants
import io.valsario.roster.core.resultInUnits
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.Scoring
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.Units
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.scoringEnum

/**
 * Each step is invoked on the list returned by the step before it, so places are set before
 * qualifying and qualifying before promoting. multipleStageGroups is true only when there is more
 * than one stage group, for example false for 1 and true for 2. The secondary seeding rule is
 * widened to Long before it is handed to PromoteParticipants.
 */
private fun <P> CalculatePlacesPromotions(
    eventType: SportEventType, scoring: Scoring, verticalJump: Boolean, handOffset: Int,
    meetingEvent: MeetingEvent,
    numberOfStageGroups: Int,
    promotableParticipants: List<P>, units: Units
): List<P> where P : LongIdentifiable, P : HavingResults, P : HavingStartStatus, P : PlaceAssignable, P : HavingPlaces, P : Promotable {
    // Without a known stage, none of the three steps runs and the participants come back exactly
    // as they were passed in.
    val eventStage = meetingEvent.eventStageEnum ?: return promotableParticipants

    // Place
    val withPlaces = PlaceParticipants<P>(
        eventType = eventType,
        verticalJump = verticalJump,
        scoring = scoring,
        handOffset = handOffset,
        stageGroup = meetingEvent.stageGroup,
        multipleStageGroups = numberOfStageGroups > 1,
        units = units
    )
        .invoke(promotableParticipants)

    // Qualify
    val withQualificationResults =
        QualifyParticipants<P>(
            eventType = eventType,
            scoring = scoring,
            eventStage = meetingEvent.eventStageEnum ?: SportEventStage.Final,
            stageGroup = meetingEvent.stageGroup,
            seedingPrimaryRule = meetingEvent.seedingPrimaryRule,
            handOffset = handOffset,
            units = units
        )
            .invoke(withPlaces)

    // Then Promote
    return PromoteParticipants<P>(
        eventType = eventType,
        eventStage = eventStage,
        stageGroup = meetingEvent.stageGroup,
        numberOfStageGroups = numberOfStageGroups,
        seedingPrimaryRule = meetingEvent.seedingPrimaryRule,
        seedingSecondaryRule = meetingEvent.seedingSecondaryRule.toLong(),
    )
        .invoke(withQualificationResults)
}

/**
 * Forwards the event's vertical-jump flag and hand offset together with the resolved event type
 * and scoring enums to the private overload.
 */
internal fun <P> CalculatePlacesPromotions(
    event: SportEvent,
    meetingEvent: MeetingEvent,
    numberOfStageGroups: Int,
    promotableParticipants: List<P>, units: Units
): List<P> where P : LongIdentifiable, P : HavingResults, P : HavingStartStatus, P : PlaceAssignable, P : HavingPlaces, P : Promotable {
    // If either the event type or the scoring has no matching enum value, the function stops here
    // and returns the list without places, qualification or promotions.
    val eventType = event.eventTypeEnum ?: return promotableParticipants
    val scoring = event.scoringEnum ?: return promotableParticipants

    return CalculatePlacesPromotions(
        eventType = eventType,
        scoring = scoring,
        verticalJump = event.verticalJump,
        handOffset = event.handOffset,
        meetingEvent = meetingEvent,
        numberOfStageGroups = numberOfStageGroups,
        promotableParticipants = promotableParticipants,
        units = units,
    )
}

/**
 * Returns null only in the vertical-jump branch, when the result has no target height in the
 * requested units. Every other branch builds a config and always leaves forcedDecimalDigits null.
 */
fun Result2ResultConfig(
    result: RosterResult, isBest: Boolean,
    eventType: SportEventType, resultType: ResultType, verticalJump: Boolean,
    units: Units
): ResultConfig? =
    when (resultType) {
        ResultType.Distance -> {
            if (verticalJump) {
                // The let turns a missing height into a null return instead of building a
                // vertical-jump config with no height.
                result.targetHeightInUnits(units)?.let { heightValue ->
                    ResultConfig.VertJumps(
                        VerticalJumpResultConfig(
                            targetHeightInUnits = heightValue,
                            jumpAttempts = result.jumpAttempts,
                            bestResult = isBest,
                            records = result.recordValues,
                            attempt = result.attempt,
                            units = units
                        )
                    )
                }
            } else {
                // Non-vertical distance results whose event type is in fieldEvents get the
                // throws/jumps config, which carries the result status and wind reading but no
                // timing mode or reaction time.
                if (eventType in SportEventType.fieldEvents) {
                    ResultConfig.ThrowsJumps(
                        ThrowsJumpsResultConfig(
                            result = result.resultInUnits(units),
                            bestResult = isBest,
                            records = result.recordValues,
                            attempt = result.attempt,
                            resultStatus = result.resultStatus,
                            windReading = result.windReading
                        )
                    )
                } else {
                    // Distance results outside fieldEvents are built with the same generic config
                    // as the duration and numeric branch below.
                    ResultConfig.Generic(
                        GenericResultConfig(
                            result = result.resultInUnits(units),
                            bestResult = isBest,
                            records = result.recordValues,
                            attempt = result.attempt,
                            decimalDigits = result.decimalDigits,
                            forcedDecimalDigits = null,
                            timingMode = result.timingModeEnum,
                            reactionTime = result.reactionTime,
                            windReading = result.windReading
                        )
                    )
                }
            }
        }
        // Duration and numeric results share one generic config that takes its decimal digits,
        // timing mode, reaction time and wind reading from the result itself.
        ResultType.Duration, ResultType.Numeric -> {
            ResultConfig.Generic(
                GenericResultConfig(
                    result = result.resultInUnits(units),
                    bestResult = isBest,
                    records = result.recordValues,
                    attempt = result.attempt,
                    decimalDigits = result.decimalDigits,
                    forcedDecimalDigits = null,
                    timingMode = result.timingModeEnum,
                    reactionTime = result.reactionTime,
                    windReading = result.windReading
                )
            )
        }
    }
