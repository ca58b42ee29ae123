/*
 * Reads startDateTime as epoch milliseconds in UTC or the default zone, and sorts publicly visible
 * start lists into live or upcoming.
 */
@file:JvmName("FireStartListKt")

package io.valsario.roster.firebase

import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

val FireStartList.localStartDateTimeInUTC get() = LocalDateTime(startDateTime, DateTimeZone.UTC)

val FireStartList.localStartDateTime get() = LocalDateTime(startDateTime)

/**
 * A start exactly at at counts as live; at is compared as UTC wall-clock time.
 */
fun FireStartList.isLive(at: LocalDateTime) = timePubliclyVisible && !localStartDateTimeInUTC.isAfter(at)

fun FireStartList.isUpcoming(at: LocalDateTime) = timePubliclyVisible && localStartDateTimeInUTC.isAfter(at)
