/*
 * Builds per-user preference keys, e.g. user 7 and meeting 12 give "filter_7_12".
 */
@file:JvmName("SettingsServiceKt")

package io.valsario.admin.services

internal fun FilterSettingKey(userId: Long, meetingId: Long): String {
  return "filter_${userId}_${meetingId}"
}

internal fun TimerSettingKey(userId: Long, meetingEventId: Long): String {
  return "timer_${userId}_${meetingEventId}"
}
