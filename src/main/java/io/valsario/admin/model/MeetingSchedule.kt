/*
 * Holds a meeting's start and end as zone-less Joda date-times, with time-zone strings alongside.
 */
package io.valsario.admin.model

import org.joda.time.LocalDateTime

data class MeetingSchedule(
  val startDateTime: LocalDateTime,
  val endDateTime: LocalDateTime,
  val timeZoneId: String,
  val timeZoneCode: String
)
