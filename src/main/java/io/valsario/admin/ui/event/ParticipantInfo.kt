/*
 * Plain holder for one participant's display details: names, club, team names, bib and gender.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.model.Gender

data class ParticipantInfo(
    val participantId: Long,
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val clubName: String?,
    val teamNames: List<String>,
    val bib: String?,
    val gender: Gender
)
