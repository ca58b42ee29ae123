/*
 * Mutable holder for a team's name, country code and athlete-flag map.
 */
package io.valsario.roster.legacy

class LegacyTeam(
    var name: String = "",
    var countryCode: String = "",
    var athletes :Map<String, Boolean> = mapOf()
)
