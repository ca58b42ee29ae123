/*
 * Classifies an age group as youth or senior from the upper bound of its range. The bound is read
 * directly as an age, or else converted into full years reached by the reference date, and
 * anything under 18 counts as youth.
 */
package io.valsario.roster.util

import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.AgeGroupRangeType
import io.valsario.roster.model.GenderAge
import io.valsario.roster.model.rangeTypeEnum
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat

fun AgeGroupExt.genderAge(reference: LocalDateTime) =
     if (isYouth(reference))
        GenderAge.Youth
    else
        GenderAge.Senior

fun AgeGroupExt.isYouth(reference: LocalDateTime) : Boolean {
    // A missing range type makes the group senior.
    val aType: AgeGroupRangeType = rangeTypeEnum ?: return false

    val topAge : Int = if (aType == AgeGroupRangeType.Age) {
        rangeEnd
    } else {
        // rangeEnd is a birth year here; age is counted from January 1st of that year
        val formatter = DateTimeFormat.forPattern("yyyyMMdd")

        // Counts only completed years, so a reference just short of the eighteenth anniversary
        // still yields 17, which means youth.
        Years.yearsBetween(
            LocalDate.parse("${rangeEnd}0101", formatter),
            reference.toLocalDate()
        ).years
    }

    // Strict comparison: a top age of 17 is youth and 18 is senior.
    return topAge < 18
}
