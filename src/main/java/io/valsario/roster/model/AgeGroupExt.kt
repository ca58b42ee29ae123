/*
 * Immutable age-group record with separate female ranges; instances sort by name, then by
 * rangeStart.
 */
package io.valsario.roster.model

data class AgeGroupExt(
    val ageGroupIdPk: Long,
    val ageGroupSetIdFk: Long,
    val rangeType: String,
    val rangeStart: Int,
    val rangeEnd: Int,
    val rangeStartFemale: Int,
    val rangeEndFemale: Int,
    val reference: String,
    val profiles: List<String>,
    val name: String,
    val category: String
): Comparable<AgeGroupExt>
{
    override fun compareTo(other: AgeGroupExt): Int
    {
        val nr = this.name.compareTo(other.name)
        if (nr != 0)
        {
            return nr
        }

        // Subtraction yields the ordering sign, e.g. rangeStart 35 against 30 returns 5, sorting
        // it later.
        return this.rangeStart - other.rangeStart
    }
}
