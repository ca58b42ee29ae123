/*
 * Lets one participant's starting height be picked from the target heights of their vertical-jump
 * attempts. The snapshot is Compose state, so readers recompose when updateHeight replaces it.
 * Each pick rewrites the attempts with ApplyStartHeight, stores the encoded height and an Ok start
 * status, then passes the new snapshot to onUpdate.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.withStartHeight
import io.valsario.admin.model.withStartStatus
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.core.targetHeightInUnits
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units
import io.valsario.roster.util.DistanceResult

class SelectStartingHeightVM(
        initialParticipantSnapshot: VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>,
        val participantInfo: ParticipantInfo,
        val units: Units,
        val onUpdate: (VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>) -> Unit,
) {
    /**
     * Computed once from the initial snapshot and ordered highest first; equal heights remain as
     * duplicates.
     */
    val heights = initialParticipantSnapshot.vertJumps.attempts
            .map { it.targetHeightInUnits(units) }
            .map { DistanceResult.Create(it.toLong(), units) }
            .sorted().reversed()

    var participantSnapshot by mutableStateOf(initialParticipantSnapshot)

    fun updateHeight(height: DistanceResult) {
        val newVertJumps = ApplyStartHeight(height, participantSnapshot.vertJumps.attempts, units)
        // The last rewritten attempt becomes the current result and the rest become earlier ones,
        // so the attempts list must not be empty.
        participantSnapshot = participantSnapshot
                .withParticipant(participantSnapshot.participant.withStartHeight(height.encoded(units)).withStartStatus(StartStatus.Ok))
                .withResults(newVertJumps.last(), newVertJumps.dropLast(1))
        onUpdate(participantSnapshot)
    }
}
