package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.ui.result.cmRegex
import io.valsario.admin.ui.result.fFinxxHalfRegex
import io.valsario.admin.ui.result.fFinxxQuarterRegex
import io.valsario.admin.ui.result.inxxHalfRegex
import io.valsario.admin.ui.result.inxxQuarterRegex
import io.valsario.admin.ui.result.mMcmRegex
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Units

// Filters participants who have taken the selected attempt
fun FilterAttemptedVerticalJumpParticipants(participantSnapshots: List<VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>>, attemptNo: Int) =
    participantSnapshots.filter { p ->
        p.vertJumps.expanded
            .firstOrNull { it.attemptNo == attemptNo }?.let { it.jumpAttempt != null && it.jumpAttempt != JumpAttempts.s }
            ?: false
    }
// Filters participants whose start height equals the target height of the given attempt, provided that attempt is the first one at that height
fun FilterStartingVerticalJumpParticipants(participantSnapshots: List<VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>>, attemptNo: Int) =
    (participantSnapshots.firstOrNull()?.vertJumps?.attempts?.getOrNull(attemptNo)?.targetHeightInUnits?.let { targetHeightInUnits ->
        if (participantSnapshots.first().vertJumps?.expanded?.filter { it.targetHeightInUnits == targetHeightInUnits }?.map { it.attemptNo }?.firstOrNull() == attemptNo)
            // Only the first snapshot decides the target height and whether this attempt opens it,
            // so every snapshot is treated as sharing its height progression.
            participantSnapshots.filter { p -> p.participant.startHeight == targetHeightInUnits }
        else
            emptyList()
    } ?: emptyList()) // empty unless the given attempt is the first one at its target height

/**
 * Either of two patterns per unit system passes. The when is the expression body, so it must cover
 * every Units value and a new one will not compile until handled here.
 */
internal fun validateHeightText(heightText: String, units: Units) =
    when (units) {
        Units.Metric -> mMcmRegex.matches(heightText) || cmRegex.matches(heightText)
        // The two Imperial branches differ only in quarter versus half regexes.
        Units.ImperialQuarter -> fFinxxQuarterRegex.matches(heightText) || inxxQuarterRegex.matches(heightText)
        Units.ImperialHalf -> fFinxxHalfRegex.matches(heightText) || inxxHalfRegex.matches(heightText)
    }
