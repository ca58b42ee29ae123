/*
 * Three visibility levels, listed by values() and ordinal in the order Full, Year, None.
 */
package io.valsario.roster.model

enum class BirthdayVisibility {
    Full,
    Year,
    None
}
