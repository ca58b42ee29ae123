package io.valsario.admin.ui.event

class MeetingEventVM36GetParticipantBib1(private val participantInfoMap: Map<Long, ParticipantInfo>) : (Long) -> String? {
    /**
     * Null when the id is unknown or it has no bib.
     */
    override fun invoke(participantId: Long): String? = participantInfoMap[participantId]?.bib
}
