/*
 * Room entity linking one bib string to a meeting and branch, with optional athlete and relay ids.
 */
package io.valsario.admin.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import io.valsario.roster.core.Identifiable

@Entity
data class BibAllocation(
    @PrimaryKey(true)
    val bibAllocationIdPk: Long,
    val meetingIdFk: Long,
    val athleteIdFk: Long?,
    val relayIdFk: Long?,
    val branchUuid: String,
    val bib: String
) : Identifiable<Long> {
    /**
     * Meets Identifiable by returning the primary key.
     */
    override val id: Long
        get() = bibAllocationIdPk
}
