/*
 * Four comment states, two of which, Deleted and StaffDeleted, mark a comment as deleted.
 */
package io.valsario.roster.model

enum class CommentStatus {
    Normal,
    Priority,
    Deleted,
    StaffDeleted
}
