/*
 * Defines three feed modes; ordinals follow declaration order, starting with Enabled.
 */
package io.valsario.roster.model

enum class MeetingFeedMode {
    Enabled,
    Restricted,
    Disabled
}
