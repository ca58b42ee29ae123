/*
 * Defines four quiz statuses, with ordinals from Preparation at 0 to Completed at 3.
 */
package io.valsario.roster.model

enum class QuizStatus {
    Preparation,
    Testing,
    Published,
    Completed
}
