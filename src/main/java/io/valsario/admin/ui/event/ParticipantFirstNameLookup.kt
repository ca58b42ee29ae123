/*
 * Resolves a participant id to its first name, or null when absent.
 */
package io.valsario.admin.ui.event

class ParticipantFirstNameLookup(private val participantInfoMap: Map<Long, ParticipantInfo>) : (Long) -> String? {
    override fun invoke(participantId: Long): String? = participantInfoMap[participantId]?.firstName
}
