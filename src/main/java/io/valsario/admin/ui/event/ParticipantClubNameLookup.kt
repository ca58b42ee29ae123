/*
 * Resolves a participant id to its club short name, or null when absent.
 */
package io.valsario.admin.ui.event

class ParticipantClubNameLookup(private val participantInfoMap: Map<Long, ParticipantInfo>) : (Long) -> String? {
    override fun invoke(participantId: Long): String? = participantInfoMap[participantId]?.clubName
}
