/*
 * Builds bib lookup maps keyed by an id and a branch UUID, then resolves one bib for an athlete or
 * relay. A branch-specific entry wins over one stored under an empty branch.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.BibAllocation

data class BibAllocationMaps(
    // keys are combination of athleteId and branchUuid
    val athleteBibs: Map<String, String>,
    // keys are combination of relayId and branchUuid
    val relayBibs: Map<String, String>,
) {
    /**
     * Allocations with no athlete id are left out of the first map, and those with no relay id out
     * of the second. For a duplicate key, the later allocation overwrites the earlier one in
     * toMap.
     */
    constructor(allocations: List<BibAllocation>) : this(
        allocations.mapNotNull {
            val athleteId = it.athleteIdFk ?: return@mapNotNull null
            GetKey(athleteId, it.branchUuid) to it.bib
        }.toMap().toSortedMap(),
        allocations.mapNotNull {
            val relayId = it.relayIdFk ?: return@mapNotNull null
            GetKey(relayId, it.branchUuid) to it.bib
        }.toMap().toSortedMap(),
    )

    /**
     * When both ids are given, only the athlete map is searched.
     */
    fun getBib(
        athleteId: Long?,
        relayId: Long?,
        branchUuid: String,
    ): String? {
        // try branch-specific allocation first. fallback to non-branch-specific allocation.
        val bib = if (athleteId != null) {
            val key = GetKey(athleteId, branchUuid)
            // If athlete 7 has no entry under "7|b1", the lookup retries "7|" before giving up.
            athleteBibs[key] ?: run {
                val backupKey = GetKey(athleteId, "")
                athleteBibs[backupKey]
            }
        } else if (relayId != null) {
            val key = GetKey(relayId, branchUuid)
            relayBibs[key] ?: run {
                val backupKey = GetKey(relayId, "")
                relayBibs[backupKey]
            }
        } else {
            null
        }
        bib ?: return null
        // A blank stored bib is treated as no allocation.
        if (bib.isBlank()) {
            return null
        }
        return bib
    }

    companion object {

        val empty = BibAllocationMaps(
            athleteBibs = emptyMap(),
            relayBibs = emptyMap(),
        )

        private fun GetKey(id: Long, branchUuid: String): String {
            return "$id|$branchUuid"
        }
    }
}
