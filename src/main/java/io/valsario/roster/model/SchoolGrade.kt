/*
 * Seventeen grade values: ordinals 0 to 12 are US_SCH_0 to US_SCH_12, and US_COL_1 at ordinal 13
 * follows them.
 */
package io.valsario.roster.model

enum class SchoolGrade {
    US_SCH_0,
    US_SCH_1,
    US_SCH_2,
    US_SCH_3,
    US_SCH_4,
    US_SCH_5,
    US_SCH_6,
    US_SCH_7,
    US_SCH_8,
    US_SCH_9,
    US_SCH_10,
    US_SCH_11,
    US_SCH_12,
    US_COL_1,
    US_COL_2,
    US_COL_3,
    US_COL_4,
}
