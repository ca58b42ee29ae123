/*
 * Resolves a participant id to its bib, or null when the id is absent.
 */
package io.valsario.admin.ui.event

class ParticipantBibLookup(private val participantInfoMap: Map<Long, ParticipantInfo>) : (Long) -> String? {
    override fun invoke(participantId: Long): String? = participantInfoMap[participantId]?.bib
}
