/*
 * Wraps a MeetingParticipant together with a separately supplied gender, so it can be passed
 * wherever Participant, Gendered and LaneLaneRowPositionSortable are expected. Every other
 * property reads through to the wrapped participant on each access, so later changes to that
 * object show up here. promotionEnum is parsed from the participant's raw promotion string.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.Gendered
import io.valsario.roster.core.LaneLaneRowPositionSortable
import io.valsario.roster.core.Participant
import io.valsario.roster.model.Gender
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.StartStatus

data class MeetingParticipantGendered(
    val participant: MeetingParticipant, override val gender: Gender
) : Participant, Gendered, LaneLaneRowPositionSortable {
    override val participantId: Long
        get() = participant.participantId

    override val ageGroupIdFk: Long
        get() = participant.ageGroupIdFk

    override val startStatusEnum: StartStatus?
        get() = participant.startStatusEnum

    override val position: Int
        get() = participant.position

    override val lane: Int?
        get() = participant.lane

    override val laneRow: Int
        get() = participant.laneRow

    override val place: Int?
        get() = participant.place

    override val groupPlace: Int?
        get() = participant.groupPlace

    /**
     * id is the same value as participantId, read through that property.
     */
    override val id: Long
        get() = participantId

    // Unknown or missing promotion values fall back to Promotion.N
    override val promotionEnum: Promotion
        get() {
            val promotion = participant.promotion
            val parsed: Promotion? = try {
                // valueOf needs an exact, case-sensitive match with a constant name and throws
                // otherwise; the catch turns that into null.
                promotion?.let { Promotion.valueOf(it) }
            } catch (e: Exception) {
                null
            }
            return parsed ?: Promotion.N
        }
}
