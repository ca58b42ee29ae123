/*
 * Holds one start-list entry in Firestore's shape, for either an athlete or a relay team, with
 * seeding, lane layout, placing and its embedded results, while relay members nest as further
 * entries of the same type. The core interfaces it implements expose its id, places, results and
 * start status, and placing updates return new instances instead of changing this one.
 */
package io.valsario.roster.firebase

import io.valsario.roster.core.HavingAgeGroup
import io.valsario.roster.core.HavingPlaces
import io.valsario.roster.core.HavingResults
import io.valsario.roster.core.HavingStartStatus
import io.valsario.roster.core.LongIdentifiable
import io.valsario.roster.core.PlaceAssignable
import io.valsario.roster.core.Resultable
import io.valsario.roster.model.Gender
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.Record
import io.valsario.roster.model.SchoolGrade
import io.valsario.roster.model.StartStatus

/**
 * A start-list entry in the Firestore-native shape.
 *
 * Compound FK `id` is reconstructed from the present FK field
 * (athleteIdFk wins if both are set, otherwise relayTeamIdFk).
 */
data class FireStartListEntry(
    val athleteIdFk: Long?,
    val relayTeamIdFk: Long?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val s3ImgUuid: String?,
    val imgVariants: Boolean,
    val athleteCountryCode: String?,
    val relayShortName: String?,
    val relayLongName: String?,
    val relayTeamCountryCode: String?,
    val schoolGrade: SchoolGrade?,
    val gender: Gender,
    override val ageGroupIdFk: Long,
    val seImplementIdFk: Long,
    val initialPb: Long?,
    val initialSb: Long?,
    val initialPbImperial: Long?,
    val initialSbImperial: Long?,
    val seedingResult: Long?,
    val seedingResultImperial: Long?,
    val seedingPromotion: io.valsario.roster.model.Promotion,
    val price: Int,
    val startStatus: StartStatus,
    val dqRule: String?,
    val position: Int,
    override val place: Int?,
    val lane: Int?,
    /** Row within the lane. Defaults to 1. */
    val laneRow: Int = 1,
    val groupNo: Int,
    override val groupPlace: Int?,
    /** Whether this entry shares its lane slot with other entries. Default false. */
    val laneStacked: Boolean = false,
    val reactionTime: Int?,
    val promotion: Promotion,
    val bibNumber: String?,
    val clubIdPk: Long?,
    val clubName: String?,
    val combinedEventScore: Int?,
    val bestResult: Long?,
    val bestRecord: Record?,
    val results: List<FireResult> = emptyList(),
    val members: List<FireStartListEntry> = emptyList(),
) : LongIdentifiable, HavingStartStatus, HavingResults, HavingAgeGroup,
    HavingPlaces, PlaceAssignable {

    /**
     * With neither foreign key set, the `!!` throws a NullPointerException, so every entry needs
     * at least one of them; for example athleteIdFk null with relayTeamIdFk 42 gives id 42.
     */
    override val id: Long
        get() = athleteIdFk ?: relayTeamIdFk!!

    /**
     * Data-class `copy` changes only the named field and passes the same results and members lists
     * to the new instance, so this object keeps its old place.
     */
    override fun withPlace(place: Int?): FireStartListEntry = copy(place = place)
    /**
     * Like withPlace, this returns a new entry, changing only the group placing.
     */
    override fun withGroupPlace(groupPlace: Int?): FireStartListEntry = copy(groupPlace = groupPlace)

    /** Type-agnostic view over the embedded results ([Resultable]). */
    override val resultables: List<Resultable> get() = results

    /**
     * Exposes the stored status unchanged to code that works through HavingStartStatus.
     */
    override val startStatusEnum: StartStatus get() = startStatus
}
