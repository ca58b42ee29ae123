/*
 * Pairs a participant with its result; covariant parameters let subtype pairs stand in for
 * GenericParticipant<Participant, GenericResult>.
 */
package io.valsario.roster.core

class GenericParticipant<out P : Participant, out T : GenericResult>(
        val participant: P,
        val result: T
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a subclass instance never equals a base
        // instance.
        if (javaClass != other?.javaClass) return false

        other as GenericParticipant<*, *>

        if (participant != other.participant) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        var result1 = participant.hashCode()
        result1 = 31 * result1 + result.hashCode()
        return result1
    }
}
