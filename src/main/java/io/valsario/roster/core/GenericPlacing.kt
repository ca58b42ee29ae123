/*
 * Scores a participant for ranking: only an Ok status yields a score, the first non-null
 * resultable value; otherwise result is null and noPlace is true.
 */
package io.valsario.roster.core

import io.valsario.roster.model.StartStatus

class GenericPlacing<P>(participant: P) : Placeable<GenericPlacing<P>> where P: HavingResults, P : HavingStartStatus {
    val result: Long? = when (participant.startStatusEnum) {
        StartStatus.Ok -> participant.resultables.map { it.value }.filterNotNull().firstOrNull()
        else -> null
    }

    override val noPlace: Boolean get() = result == null

    // Higher results rank first; a missing result ranks last.
    override fun compareTo(other: GenericPlacing<P>): Int =
            (other.result ?: Long.MIN_VALUE).compareTo(result ?: Long.MIN_VALUE)

    override fun hashCode(): Int = result?.hashCode() ?: 0

    /**
     * Equality and hash use only result, so different participants with equal scores are equal.
     */
    override fun equals(other: Any?): Boolean = other is GenericPlacing<*> && this.result == other.result
}
