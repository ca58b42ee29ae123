package io.valsario.roster.core

import io.valsario.roster.model.Gender
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units

/** An athlete as the rules see one: id doubles as participantId, lane defaults to the id. */
data class Entrant(
    override val id: Long,
    override val resultables: List<Resultable> = emptyList(),
    override val startStatusEnum: StartStatus? = StartStatus.Ok,
    override val lane: Int? = id.toInt(),
    override val place: Int? = null,
    override val groupPlace: Int? = null,
    override val promotionEnum: Promotion = Promotion.N,
    override val groupNo: Int = 0,
    override val ageGroupIdFk: Long = 1,
    override val gender: Gender = Gender.Female,
) : Participant, LaneLaneRowPositionSortable, Gendered, HavingResults, PlaceAssignable, Promotable {
    override val participantId: Long get() = id
    override val laneRow: Int get() = 0
    override val position: Int get() = 0
    override fun withPlace(place: Int?) = copy(place = place)
    override fun withGroupPlace(groupPlace: Int?) = copy(groupPlace = groupPlace)
    override fun withPromotion(promotion: Promotion) = copy(promotionEnum = promotion)
}

/** One stored result row: a time, a distance, or a bar height with its attempts. */
data class Mark(
    override val value: Long?,
    override val timingModeEnum: TimingMode = TimingMode.Automatic,
    override val windReading: Long? = null,
    override val targetHeightValue: Long? = null,
    override val jumpAttemptsEnum: JumpAttempts? = null,
) : Resultable {
    override val attempt: Int get() = 0
    override val recordEnum: Record get() = Record.None
    override val records: List<String> get() = emptyList()
    override val resultStatusEnum: ResultStatus? get() = ResultStatus.Ok
    override val targetHeightValueImperial: Long? get() = null
    override val valueImperial: Long? get() = null
}

/** Bar heights with their outcome, e.g. bar(180 to "o", 185 to "xxo"); null means not yet jumped. */
fun bar(vararg heights: Pair<Long, String?>): List<VertJumpResultImpl> = heights.map { (height, outcome) ->
    VertJumpResultImpl(height, outcome?.let { JumpAttempts.valueOf(it) }, Record.None, emptyList(), Units.Metric)
}

/** The same heights as stored result rows, as the placing functions read them. */
fun List<VertJumpResultImpl>.asMarks(): List<Resultable> =
    map { Mark(value = it.targetHeightInUnits, targetHeightValue = it.targetHeightInUnits, jumpAttemptsEnum = it.jumpAttemptsEnum) }

/** A series of throws in centimetres; null is an attempt not yet measured, -1 a foul, -2 a retirement. */
fun series(vararg marks: Long?): List<ThrowJumpResultImpl> = marks.map {
    val status = when (it) {
        -1L -> ThrowJumpResultStatus.Fouled
        -2L -> ThrowJumpResultStatus.Retired
        else -> ThrowJumpResultStatus.Ok(it)
    }
    ThrowJumpResultImpl(status, Record.None, emptyList(), null, Units.Metric)
}
