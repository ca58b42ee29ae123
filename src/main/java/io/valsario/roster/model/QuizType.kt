/*
 * Defines two quiz types; Regular has ordinal 0 and InMeet ordinal 1.
 */
package io.valsario.roster.model

enum class QuizType {
    Regular, InMeet
}
