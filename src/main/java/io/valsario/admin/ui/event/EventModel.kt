/*
 * Wraps the roster core event models in one sealed type, so UI code can hold any event kind in a
 * single value. Each kind has a variant with one model and a Summary variant with a list of models
 * of that kind. areAllResultsIn reads the flag straight from a single model, or for a Summary maps
 * each model's flag and folds the flags with reduceToAND, so callers need not branch on the kind.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.GenericEventModel
import io.valsario.roster.core.GenericResultImpl
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.core.ThrowJumpResultImpl
import io.valsario.roster.core.ThrowsJumpsEventModel
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel
import io.valsario.roster.core.reduceToAND

/**
 * Sealed, so the when in areAllResultsIn must name every variant; a new variant without a branch
 * there will not compile.
 */
sealed class EventModel {
    data class SprintsDistances(
        val model: SprintsDistancesEventModel,
    ) : EventModel()

    data class SprintsDistancesSummary(
        val models: List<SprintsDistancesEventModel>
    ) : EventModel()

    data class VertJumps(
        val model: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>,
    ) : EventModel()

    data class VertJumpsSummary(
        val models: List<VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>>,
    ) : EventModel()

    /**
     * Unlike the other kinds, throws and jumps models use MeetingParticipantGendered as their
     * participant type.
     */
    data class ThrowsJumps(
        val model: ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl>,
    ) : EventModel()

    data class ThrowsJumpsSummary(
        val models: List<ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl>>
    ) : EventModel()

    data class Generic(
        val model: GenericEventModel<MeetingParticipant, GenericResultImpl>,
    ) : EventModel()

    data class GenericSummary(
        val models: List<GenericEventModel<MeetingParticipant, GenericResultImpl>>
    ) : EventModel()

    val areAllResultsIn: Boolean
        get() = when(this){
            is SprintsDistances -> model.areAllResultsIn
            is SprintsDistancesSummary -> models.map { it.areAllResultsIn }.reduceToAND()
            is VertJumps -> model.areAllResultsIn
            is VertJumpsSummary -> models.map { it.areAllResultsIn }.reduceToAND()
            is ThrowsJumps -> model.areAllResultsIn
            is ThrowsJumpsSummary -> models.map { it.areAllResultsIn }.reduceToAND()
            is Generic -> model.areAllResultsIn
            is GenericSummary -> models.map { it.areAllResultsIn }.reduceToAND()
        }

}
