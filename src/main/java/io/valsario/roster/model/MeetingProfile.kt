/*
 * Defines three meeting profiles; TrackFieldPro has ordinal 0, SwimmingUniversal 2.
 */
package io.valsario.roster.model

enum class MeetingProfile {
    TrackFieldPro, Universal, SwimmingUniversal
}
