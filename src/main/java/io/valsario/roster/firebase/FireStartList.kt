/*
 * Holds one meeting event's start list, including its entries and initial records, and adapts it
 * to FiltrableEvent by deriving an identity key, a completion flag and a start day.
 */
package io.valsario.roster.firebase

import io.valsario.roster.core.FiltrableEvent
import io.valsario.roster.model.Gender
import io.valsario.roster.model.Season
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.StartListId
import org.joda.time.LocalDate

data class FireStartList(
    val meetingEventIdPk: Long,
    val meetingIdFk: Long,
    val parentMeetingEventIdFk: Long?,
    val combinedMeetingEventIdFk: Long?,
    val combinedSportEventIdFk: Long?,
    val combinedSeChildDefIdFk: Long?,
    val branchUUID: String,
    val eventIdFk: Long,
    val seImplementIdFk: Long,
    val summarySort: String,
    val label: String,
    val eventStage: SportEventStage,
    val stageGroup: Int,
    val ageGroupIdFk: Long,
    val gender: Gender,
    val season: Season,
    val startDateTime: Long,
    val initialRecords: List<FireInitialRecord>,
    val finished: Boolean,
    val entries: List<FireStartListEntry> = listOf(),
    val seedingPrimaryRule: Long,
    val seedingSecondaryRule: Int,
    val timePubliclyVisible: Boolean,
) : FiltrableEvent {
    /**
     * The key is built from nine fields and leaves out meetingEventIdPk, so start lists that
     * differ only in that id give it the same inputs.
     */
    override val startListId get() = StartListId(
        meetingIdFk,
        label,
        branchUUID,
        gender,
        eventIdFk,
        ageGroupIdFk,
        eventStage,
        stageGroup,
        combinedSportEventIdFk
    )

    override val isCompleted get() = finished

    /**
     * Uses the default-zone reading of startDateTime, so near midnight this day can differ from
     * the UTC date.
     */
    override fun startDay(): LocalDate = localStartDateTime.toLocalDate()
}
