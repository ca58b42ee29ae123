/*
 * Carries an implement id with optional starting metric and imperial values.
 */
package io.valsario.roster.firebase

class FireInitialRecord(
        val seImplementIdFk: Long,
        val initialWr: Int?,
        val initialMr: Int?,
        val initialWrImperial: Int?,
        val initialMrImperial: Int?
)
