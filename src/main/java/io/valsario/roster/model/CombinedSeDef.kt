/*
 * Value holder pairing a sportEventIdFk with a seImplementIdFk under its own primary key.
 */
package io.valsario.roster.model

data class CombinedSeDef (
        val combinedSeDefIdPk: Long,
        val sportEventIdFk: Long,
        val seImplementIdFk: Long
)
