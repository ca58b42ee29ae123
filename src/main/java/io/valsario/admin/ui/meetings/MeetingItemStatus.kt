/*
 * Three fixed states a meeting list item can be shown in.
 */
package io.valsario.admin.ui.meetings

sealed class MeetingItemStatus {
    object Cancelled: MeetingItemStatus()
    object Live: MeetingItemStatus()
    object Other: MeetingItemStatus()
}
