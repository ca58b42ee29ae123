package io.valsario.admin.model

import io.valsario.roster.model.Promotion
import io.valsario.roster.model.StartStatus

import org.joda.time.Instant

/**
 * Enums are stored by their name. copy leaves every other field as it was.
 */
fun MeetingParticipant.withPromotion(promotion: Promotion) = copy(promotion = promotion.name)
fun MeetingParticipant.withStartStatus(startStatus: StartStatus) = copy(startStatus = startStatus.name)
fun MeetingParticipant.withCombinedEventScore(combinedEventScore: Int?) = copy(combinedEventScore = combinedEventScore)
/**
 * A non-null date marks the row as pending, so getUpdatesForMeetingId returns it.
 */
fun MeetingParticipant.withLocalUpdatedDate(localUpdatedDate: Instant) = copy(localUpdatedDate = localUpdatedDate)
fun MeetingParticipant.withStartHeight(startHeight: Long?) = copy(startHeight = startHeight)

// Looks the ids up in chunks of 999.
fun MeetingParticipantDao.getWithIds(ids: Set<Long>): List<MeetingParticipant> =
    ids.chunked(999).map { chunk -> _getWithIds(chunk.toSet()) }.flatten()
