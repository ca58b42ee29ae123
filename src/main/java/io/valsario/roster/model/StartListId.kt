/*
 * Key for one start list, built from meeting, event, gender, age group and stage.
 */
package io.valsario.roster.model

data class StartListId(
        val meetingId: Long,
        val label: String,
        val branchUUID: String,
        val gender: Gender,
        val eventId: Long,
        val ageGroupId: Long,
        val eventStage: SportEventStage,
        val stageGroup: Int,
        val combinedSportEventId: Long?
) {
    /**
     * Returns a copy with only stageGroup replaced, leaving this key unchanged.
     */
    fun withStageGroup(stageGroup: Int): StartListId = this.copy(stageGroup = stageGroup)
}
