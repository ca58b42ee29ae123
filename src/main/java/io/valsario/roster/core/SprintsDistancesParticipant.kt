/*
 * Models one sprint-distance entry as either a registered participant with a result or a bare bib
 * that carries a manual timing update. Both kinds give a Long id built from a prefixed string
 * hash, and both give a start status. The base-class with-functions dispatch on the subtype and
 * return new instances rather than changing the receiver. Place changes reach only Regular; a BIB
 * comes back unchanged. Equality compares the fields of each subtype.
 */
package io.valsario.roster.core

import io.valsario.roster.model.StartStatus

sealed class SprintsDistancesParticipant : LongIdentifiable, HavingStartStatus {
    class Regular<P, T : SprintDistanceResult>(
        val participant: P,
        val result: T,
        val manualTimingUpdate: ManualTimingUpdate?
    ) : SprintsDistancesParticipant() where P : Participant, P : PlaceAssignable {
        /**
         * String.hashCode yields an Int, so this id always fits in Int range. The "participantId|"
         * prefix differs from BIB's "bib|", so the two kinds hash different strings.
         */
        override val id: Long
            get() = "participantId|${participant.participantId}".hashCode().toLong()
        override val startStatusEnum: StartStatus?
            get() = participant.startStatusEnum

        /**
         * Keeps the participant and result and replaces only the timing update, which may be null
         * for Regular.
         */
        fun regularWithManualTimingParams(manualTimingParams: ManualTimingUpdate?): SprintsDistancesParticipant =
            Regular(participant, result, manualTimingParams)

        /**
         * The participant's type is erased at runtime, so this cast back to P is not checked here.
         */
        @Suppress("UNCHECKED_CAST")
        fun regularWithPlace(place: Int?): SprintsDistancesParticipant =
            Regular(
                participant.withPlace(place) as P,
                result,
                manualTimingUpdate
            )

        @Suppress("UNCHECKED_CAST")
        fun regularWithGroupPlace(groupPlace: Int?): SprintsDistancesParticipant =
            Regular(
                participant.withGroupPlace(groupPlace) as P,
                result,
                manualTimingUpdate
            )

        /**
         * Type arguments are not compared, because javaClass is the same for every Regular
         * whatever P and T are.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Regular<*, *>
            if (participant != other.participant) return false
            if (result != other.result) return false
            if (manualTimingUpdate != other.manualTimingUpdate) return false
            return true
        }

        /**
         * A null update adds 0, which agrees with equals treating two null updates as equal.
         */
        override fun hashCode(): Int =
            (participant.hashCode() * 31 + result.hashCode()) * 31 + (manualTimingUpdate?.hashCode() ?: 0)
    }

    /**
     * Unlike Regular, a BIB always holds a non-null manual timing update.
     */
    class BIB
        (val bib: String, val manualTimingUpdate: ManualTimingUpdate) :
        SprintsDistancesParticipant() {
        override val id: Long
            get() = "bib|$bib".hashCode().toLong()
        // Always Ok, because a bare bib has no participant to take a status from.
        override val startStatusEnum: StartStatus
            get() = StartStatus.Ok

        fun bibWithManualTimingParams(manualTimingUpdate: ManualTimingUpdate): SprintsDistancesParticipant =
            BIB(bib, manualTimingUpdate)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as BIB
            if (bib != other.bib) return false
            if (manualTimingUpdate != other.manualTimingUpdate) return false
            return true
        }

        override fun hashCode(): Int = bib.hashCode() * 31 + manualTimingUpdate.hashCode()
    }

    /**
     * The when needs no else branch, because the sealed class has only these two subtypes.
     */
    val mtParams: ManualTimingUpdate?
        get() = when (this) {
            is BIB -> manualTimingUpdate
            is Regular<*, *> -> manualTimingUpdate
        }

    // A BIB participant without a manual timing update yields null.
    fun withManualTimingUpdate(mtParams: ManualTimingUpdate?): SprintsDistancesParticipant? =
        when (this) {
            is Regular<*, *> -> {
                regularWithManualTimingParams(mtParams)
            }
            is BIB -> {
                // A null mtParams gives null; otherwise a new BIB with the same bib is built.
                mtParams?.let { bibWithManualTimingParams(mtParams) }
            }
            else -> throw Exception("")
        }

    /**
     * A BIB has no participant to take a place, so it is returned as is.
     */
    fun withPlace(place: Int?): SprintsDistancesParticipant =
        when (this) {
            is Regular<*, *> -> regularWithPlace(place)
            is BIB -> this
        }

    /**
     * Same dispatch as withPlace, but it sets the group place instead.
     */
    fun withGroupPlace(place: Int?): SprintsDistancesParticipant =
        when (this) {
            is Regular<*, *> -> regularWithGroupPlace(place)
            is BIB -> this
        }

    /**
     * Any two instances of the same runtime class are equal here; both subclasses override this
     * with field comparisons.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int = javaClass.hashCode()
}
