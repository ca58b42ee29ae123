/*
 * Resolves a participant id to its full name, or null when absent.
 */
package io.valsario.admin.ui.event

class ParticipantNameLookup(private val participantInfoMap: Map<Long, ParticipantInfo>) : (Long) -> String? {
    override fun invoke(participantId: Long): String? = participantInfoMap[participantId]?.fullName
}
