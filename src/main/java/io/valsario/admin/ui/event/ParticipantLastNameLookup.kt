/*
 * Resolves a participant id to its last name, or null when absent.
 */
package io.valsario.admin.ui.event

class ParticipantLastNameLookup(private val participantInfoMap: Map<Long, ParticipantInfo>) : (Long) -> String? {
    override fun invoke(participantId: Long): String? = participantInfoMap[participantId]?.lastName
}
