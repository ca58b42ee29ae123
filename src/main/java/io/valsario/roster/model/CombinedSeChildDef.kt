/*
 * Ties a combinedSeDefIdFk to one sportEventIdFk, with sortOrder giving its integer position.
 */
package io.valsario.roster.model

data class CombinedSeChildDef (
        val combinedSeChildDefIdPk: Long,
        val combinedSeDefIdFk: Long,
        val sportEventIdFk: Long,
        val sortOrder: Int
)
