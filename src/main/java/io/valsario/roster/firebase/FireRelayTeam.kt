/*
 * Relay team identity plus a mutable personal-record list that starts empty unless one is passed
 * in.
 */
package io.valsario.roster.firebase

import io.valsario.roster.model.Gender

class FireRelayTeam(
        var relayTeamIdPk: Long,
        var name: String,
        var countryCode: String,
        var gender: Gender,
        val records: MutableList<FirePersonalRecord> = mutableListOf<FirePersonalRecord>()
)
