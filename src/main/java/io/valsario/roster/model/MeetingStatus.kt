/*
 * Defines seven meeting statuses, with ordinals from Open at 0 to Cancelled at 6.
 */
package io.valsario.roster.model

enum class MeetingStatus {
    Open, Upcoming, Scheduled, Hidden, Finished, Draft, Cancelled
}
