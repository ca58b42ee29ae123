/*
 * Wraps an event's participants, which are always sorted by id because the private constructor is
 * reached only through Create. Equality and hashing depend only on that list, so models built from
 * the same participants in any order are equal.
 */
package io.valsario.roster.core

class SprintsDistancesEventModel private constructor(val participants: List<SprintsDistancesParticipant>) {
  companion object {
    fun Create(participants: List<SprintsDistancesParticipant>) =
        SprintsDistancesEventModel(participants.sortedBy { it.id })
  }

  val usingManualTiming: Boolean
    get() = participants.map { it.mtParams != null }.reduceToOR()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SprintsDistancesEventModel

    if (participants != other.participants) return false

    return true
  }

  override fun hashCode(): Int {
    return participants.hashCode()
  }
}
