/*
 * Holds one gender's integer team score for an event named by string id.
 */
package io.valsario.roster.firebase

import io.valsario.roster.model.Gender

class FireTeamScore(
    val eventFireId: String,
    val gender: Gender,
    val score: Int
)
