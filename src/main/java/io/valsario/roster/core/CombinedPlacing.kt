/*
 * Ranks a participant by the sum of its non-null result values, with higher sums placed first. A
 * participant gets no place when its start status is not Ok or it has no values.
 */
package io.valsario.roster.core

import io.valsario.roster.model.StartStatus

class CombinedPlacing<P>(participant: P) : Placeable<CombinedPlacing<P>> where P : HavingResults, P : HavingStartStatus {
    /**
     * Computed once, on first access; for example, values 10, null and 25 give 35.
     */
    val result: Long? by lazy {
        participant.resultables.mapNotNull { it.value }
            .let { values ->
                if ((participant.startStatusEnum == StartStatus.Ok) && values.isNotEmpty()) {
                    values.reduce { acc, i -> acc + i }
                }
                else null
            }
    }
    override val noPlace: Boolean get() = result == null
    override fun hashCode() = result.hashCode()
    /**
     * Only the result is compared, so two participants with the same sum are equal.
     */
    override fun equals(other: Any?) = (other is CombinedPlacing<*>) && (result == other.result)
    override fun compareTo(other: CombinedPlacing<P>): Int {
        // The operands are reversed so that larger sums sort first; null becomes Long.MIN_VALUE,
        // so unplaced entries sort last.
        return (other.result ?: Long.MIN_VALUE).compareTo(result ?: Long.MIN_VALUE)
    }
}
