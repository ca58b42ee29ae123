/*
 * Enumerates units in groups marked mass, length and timed, plus a trailing None constant.
 */
package io.valsario.roster.model

enum class ImplementUnit {
    // Mass
    Gram,
    Kilogram,
    Ounce,
    Pound,
    // Length
    Centimeter,
    Meter,
    Kilometer,
    Inch,
    Yard,
    Mile,
    // Timed
    Time,
    None
}
