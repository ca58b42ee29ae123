/*
 * Holds one participant's entry in a sport event as an immutable value: identity, club and teams,
 * lane, row and position, start status, results, seeding marks and notes. It serves the
 * lane/row/position sort, the summary sort and StartStatusable through its overridden properties,
 * two of which are derived.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.core.LaneLaneRowPositionSortable
import io.valsario.roster.core.SummarySortable
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.StartStatus

/**
 * Only lane is nullable among the placement fields, while laneRow and position always have a
 * value.
 */
data class MeetingEventItemConfig(
    val meetingParticipantIdPk: Long,
    val name: String,
    override val bib: String,
    val ageGroupString: String?,
    override val clubName: String,
    val teamNames: List<String>,
    val eventType: SportEventType,
    val implement: SeImplement?,
    val isActive: Boolean,
    override val startStatus: StartStatus,
    val result: ResultConfig?,
    val results: List<ResultConfig>,
    val combinedEventScore: Int?,
    override val lane: Int?,
    override val laneRow: Int,
    val laneStacked: Boolean,
    val showLane: Boolean,
    override val position: Int,
    val promotion: Promotion,
    override val firstName: String,
    override val lastName: String,
    override val initialPb: Long?,
    override val initialSb: Long?,
    override val initialPbImperial: Long?,
    override val initialSbImperial: Long?,
    override val seedingResult: Long?,
    override val seedingResultImperial: Long?,
    val ageGroupIdFk: Long,
    override val groupNo: Int,
    val notesPublic: String?,
    val notesInternal: String?,
    val hasError: Boolean,
) : LaneLaneRowPositionSortable, SummarySortable, StartStatusable {

  // First team name, used for sorting
  override val teamName: String get() = teamNames.firstOrNull().orEmpty()
  /**
   * Exposes the primary key under the interface's name.
   */
  override val participantId get() = meetingParticipantIdPk

  /**
   * Returns a new instance and leaves the original unchanged; withPosition(3) on an item at
   * position 1 yields a copy at 3 with every other field kept.
   */
  fun withPosition(position: Int) = copy(position = position)
}
