/*
 * Decides whether a participant's starting height may still be changed.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.JumpAttemptsUtil
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.core.reduceToAND
import io.valsario.roster.model.isActive

val VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>.canChangeStartHeight: Boolean
    get() {
        // A missing start status means no change is allowed.
        val startStatusEnum = this.participant.startStatusEnum ?: return false
        // Besides an active status, each attempt with a recorded value must be neither attempted
        // nor retired; attempts with no value are skipped.
        return startStatusEnum.isActive && this.vertJumps.attempts
                .mapNotNull { it.jumpAttemptsEnum }
                .map { !JumpAttemptsUtil.isAttempted(it) && !JumpAttemptsUtil.isRetired(it) }
                .reduceToAND()
    }
