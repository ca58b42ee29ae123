/*
 * Defines the participant row that MeetingParticipantDao queries return, with copy-based helpers
 * that change one field at a time. Start status and promotion are stored as strings and exposed as
 * enums through derived properties that tolerate unknown names. The place setters and the withX
 * extensions return new instances, so callers must keep the returned copy. getWithIds splits a
 * large id set into chunks and concatenates the per-chunk query results in chunk order. For
 * example, 2,500 ids become queries of 999, 999 and 502 ids.
 */
package io.valsario.admin.model

import io.valsario.roster.model.Promotion
import io.valsario.roster.model.StartStatus

import org.joda.time.Instant
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.valsario.roster.core.LaneLaneRowPositionSortable
import io.valsario.roster.core.Participant
import io.valsario.roster.core.PlaceAssignable

/**
 * Stores the enum's name, so promotionEnum reads back the same constant. The same holds for
 * withStartStatus and startStatusEnum.
 */
fun MeetingParticipant.withPromotion(promotion: Promotion) = copy(promotion = promotion.name)
fun MeetingParticipant.withStartStatus(startStatus: StartStatus) = copy(startStatus = startStatus.name)
fun MeetingParticipant.withCombinedEventScore(combinedEventScore: Int?) = copy(combinedEventScore = combinedEventScore)
/**
 * A non-null value is what the DAO's getUpdatesForMeetingId queries select on. Setting it
 * therefore marks the row as changed locally, until resetLocalUpdate clears it.
 */
fun MeetingParticipant.withLocalUpdatedDate(localUpdatedDate: Instant) = copy(localUpdatedDate = localUpdatedDate)
fun MeetingParticipant.withStartHeight(startHeight: Long?) = copy(startHeight = startHeight)

// Looks the ids up in chunks of 999.
fun MeetingParticipantDao.getWithIds(ids: Set<Long>): List<MeetingParticipant> =
    ids.chunked(999).map { chunk -> _getWithIds(chunk.toSet()) }.flatten()

/**
 * These four names are derived getters, not stored fields, so Jackson leaves them out when writing
 * JSON and skips them when reading it.
 */
@JsonIgnoreProperties("participantId", "startStatusEnum", "promotionEnum", "id")
data class MeetingParticipant(
  val meetingParticipantIdPk: Long,
  val updatedDate: Instant,
  val meetingIdFk: Long,
  val eventIdFk: Long,
  val seImplementIdFk: Long,
  val meetingEventIdFk: Long,
  val groupMeetingEventIdFk: Long?,
  override val ageGroupIdFk: Long,
  val athleteIdFk: Long?,
  val relayTeamIdFk: Long?,
  val clubIdFk: Long?,
  val meetingParticipantRelayTeamIdFk: Long?,
  override val position: Int,
  override val place: Int?,
  override val groupPlace: Int?,
  val groupNo: Int,
  override val lane: Int?,
  override val laneRow: Int,
  val laneStacked: Boolean,
  val initialPersonalBest: Long?,
  val initialSeasonBest: Long?,
  val initialPbImperial: Long?,
  val initialSbImperial: Long?,
  val promotion: String,
  val seedingResult: Long?,
  val seedingResultImperial: Long?,
  val seedingGroupPlace: Int?,
  val seedingPromotion: String,
  val startHeight: Long?,
  val startStatus: String,
  val dqRuleId: Long?,
  val combinedEventScore: Int?,
  val notesPublic: String?,
  val notesInternal: String?,
  @JsonIgnore
  val localUpdatedDate: Instant?
) : Participant, PlaceAssignable, LaneLaneRowPositionSortable {

  // Maps the primary key onto the Participant contract. Because id returns this value, id,
  // participantId and meetingParticipantIdPk are always equal.
  override val participantId: Long
    get() = meetingParticipantIdPk

  // valueOf matches constant names exactly and is case-sensitive. Any other stored string,
  // including an empty one, yields null rather than an exception.
  override val startStatusEnum: StartStatus?
    get() = try { StartStatus.valueOf(startStatus) } catch (e: Exception) { null }

  // Unlike startStatusEnum, this is never null. An unrecognised promotion string falls back to
  // Promotion.N.
  override val promotionEnum: Promotion
    get() = try { Promotion.valueOf(promotion) } catch (e: Exception) { null } ?: Promotion.N

  override val id: Long
    get() = participantId

  // Returns a copy with only place changed; the receiver stays untouched. Callers that assign
  // places must use the returned object.
  override fun withPlace(place: Int?) = copy(place = place)
  override fun withGroupPlace(groupPlace: Int?) = copy(groupPlace = groupPlace)

  // Equality and hash code deliberately ignore updatedDate.
  override fun equals(other: Any?): Boolean {
    // Short-circuits comparisons of an instance with itself before the field-by-field checks.
    if (this === other) return true
    // Requires exactly the same runtime class, and a null other fails here. The cast on the next
    // line is therefore safe.
    if (javaClass != other?.javaClass) return false
    other as MeetingParticipant
    if (meetingParticipantIdPk != other.meetingParticipantIdPk) return false
    if (meetingIdFk != other.meetingIdFk) return false
    if (eventIdFk != other.eventIdFk) return false
    if (seImplementIdFk != other.seImplementIdFk) return false
    if (meetingEventIdFk != other.meetingEventIdFk) return false
    if (groupMeetingEventIdFk != other.groupMeetingEventIdFk) return false
    if (ageGroupIdFk != other.ageGroupIdFk) return false
    if (athleteIdFk != other.athleteIdFk) return false
    if (relayTeamIdFk != other.relayTeamIdFk) return false
    if (clubIdFk != other.clubIdFk) return false
    if (meetingParticipantRelayTeamIdFk != other.meetingParticipantRelayTeamIdFk) return false
    if (position != other.position) return false
    if (place != other.place) return false
    if (groupPlace != other.groupPlace) return false
    if (groupNo != other.groupNo) return false
    if (lane != other.lane) return false
    if (laneRow != other.laneRow) return false
    if (laneStacked != other.laneStacked) return false
    if (initialPersonalBest != other.initialPersonalBest) return false
    if (initialSeasonBest != other.initialSeasonBest) return false
    if (initialPbImperial != other.initialPbImperial) return false
    if (initialSbImperial != other.initialSbImperial) return false
    if (promotion != other.promotion) return false
    if (seedingResult != other.seedingResult) return false
    if (seedingResultImperial != other.seedingResultImperial) return false
    if (seedingGroupPlace != other.seedingGroupPlace) return false
    if (seedingPromotion != other.seedingPromotion) return false
    if (startHeight != other.startHeight) return false
    if (startStatus != other.startStatus) return false
    if (dqRuleId != other.dqRuleId) return false
    if (combinedEventScore != other.combinedEventScore) return false
    if (notesPublic != other.notesPublic) return false
    if (notesInternal != other.notesInternal) return false
    // localUpdatedDate is still compared. Two rows that differ only in their pending-local-change
    // marker are unequal, while differing updatedDate values are not.
    if (localUpdatedDate != other.localUpdatedDate) return false
    return true
  }

  override fun hashCode(): Int {
    // Hashes the same fields that equals compares, and skips updatedDate, so equal objects always
    // produce equal hash codes. Each null field contributes 0.
    var result = meetingParticipantIdPk.hashCode()
    result = 31 * result + meetingIdFk.hashCode()
    result = 31 * result + eventIdFk.hashCode()
    result = 31 * result + seImplementIdFk.hashCode()
    result = 31 * result + meetingEventIdFk.hashCode()
    result = 31 * result + (groupMeetingEventIdFk?.hashCode() ?: 0)
    result = 31 * result + ageGroupIdFk.hashCode()
    result = 31 * result + (athleteIdFk?.hashCode() ?: 0)
    result = 31 * result + (relayTeamIdFk?.hashCode() ?: 0)
    result = 31 * result + (clubIdFk?.hashCode() ?: 0)
    result = 31 * result + (meetingParticipantRelayTeamIdFk?.hashCode() ?: 0)
    // Int fields are added directly as their own hash. A null place and a place of 0 therefore
    // contribute the same amount.
    result = 31 * result + position
    result = 31 * result + (place ?: 0)
    result = 31 * result + (groupPlace ?: 0)
    result = 31 * result + groupNo
    result = 31 * result + (lane ?: 0)
    result = 31 * result + laneRow
    result = 31 * result + laneStacked.hashCode()
    result = 31 * result + (initialPersonalBest?.hashCode() ?: 0)
    result = 31 * result + (initialSeasonBest?.hashCode() ?: 0)
    result = 31 * result + (initialPbImperial?.hashCode() ?: 0)
    result = 31 * result + (initialSbImperial?.hashCode() ?: 0)
    result = 31 * result + promotion.hashCode()
    result = 31 * result + (seedingResult?.hashCode() ?: 0)
    result = 31 * result + (seedingResultImperial?.hashCode() ?: 0)
    result = 31 * result + (seedingGroupPlace ?: 0)
    result = 31 * result + seedingPromotion.hashCode()
    result = 31 * result + (startHeight?.hashCode() ?: 0)
    result = 31 * result + startStatus.hashCode()
    result = 31 * result + (dqRuleId?.hashCode() ?: 0)
    result = 31 * result + (combinedEventScore ?: 0)
    result = 31 * result + (notesPublic?.hashCode() ?: 0)
    result = 31 * result + (notesInternal?.hashCode() ?: 0)
    result = 31 * result + (localUpdatedDate?.hashCode() ?: 0)
    return result
  }
}
