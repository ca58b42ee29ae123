/*
 * Holds an alert's title and message, both defaulting to empty strings.
 */
package io.valsario.admin.ui.schedule

data class RosterAlert(
    val title: String = "",
    val message: String = ""
)
