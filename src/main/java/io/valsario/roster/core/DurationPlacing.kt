/*
 * Ranks a participant by the first result that yields a value for the given hand offset, with
 * lower values placed first. A participant gets no place when its start status is not Ok or no
 * result yields a value.
 */
package io.valsario.roster.core

import io.valsario.roster.model.StartStatus

class DurationPlacing<P>(participant: P, handOffset: Int) : Placeable<DurationPlacing<P>> where P : HavingResults, P : HavingStartStatus {
    /**
     * Computed eagerly at construction, keeping the first non-null offsetValue.
     */
    val result: Long? = if (participant.startStatusEnum == StartStatus.Ok) participant.resultables.mapNotNull { partial ->
        partial.offsetValue(handOffset)
    }.firstOrNull()
    else
        null

    override val noPlace: Boolean get() = result == null
    override fun hashCode() = result.hashCode()
    override fun equals(other: Any?) = (other is DurationPlacing<*>) && (result == other.result)
    /**
     * Null becomes Long.MAX_VALUE, so unplaced entries sort after every timed one, and equal
     * values compare as ties.
     */
    override fun compareTo(other: DurationPlacing<P>) = (result ?: Long.MAX_VALUE).compareTo(other.result ?: Long.MAX_VALUE)
}
