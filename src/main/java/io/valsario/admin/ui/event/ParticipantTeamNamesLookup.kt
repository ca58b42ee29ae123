/*
 * Resolves a participant id to its ordered team names, giving an empty list for unknown ids.
 */
package io.valsario.admin.ui.event

class ParticipantTeamNamesLookup(private val participantInfoMap: Map<Long, ParticipantInfo>) : (Long) -> List<String> {
    override fun invoke(participantId: Long): List<String> = participantInfoMap[participantId]?.teamNames ?: emptyList()
}
