/*
 * Fields a participant row exposes for summary sorting: names, club, team, ids, seeding, metric
 * and imperial season and personal bests, bib and start status.
 */
package io.valsario.roster.core

import io.valsario.roster.model.StartStatus

interface SummarySortable : LaneLaneRowPositionSortable {
    val groupNo: Int
    val firstName: String
    val lastName: String
    val clubName: String
    val teamName: String
    val participantId: EntityId
    val initialSb: TimingResult?
    val initialPb: TimingResult?
    val initialSbImperial: TimingResult?
    val initialPbImperial: TimingResult?
    val seedingResult: TimingResult?
    val seedingResultImperial: TimingResult?
    val bib: String
    val startStatus: StartStatus
}
