/*
 * Event-level vertical-jump error; its one value flags inconsistent heights.
 */
package io.valsario.roster.core

enum class VertJumpEventError {
    InconsistentHeights
}
