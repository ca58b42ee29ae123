/*
 * Three fixed status choices; their declared order sets each ordinal and the order of values().
 */
package io.valsario.admin.ui.schedule.filters

enum class EventStatusRow {
    Live,
    Completed,
    Upcoming
}
