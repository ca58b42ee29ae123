package io.valsario.roster.core

/**
 * An event whose participants carry one result each, as the generic result editor and places
 * screen build it.
 */
data class GenericEventModel<out P : Participant, out T : GenericResult>(
    val participants: List<GenericParticipant<P, T>>
)
