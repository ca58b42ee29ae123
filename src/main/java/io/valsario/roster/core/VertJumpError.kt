/*
 * Enumerates the validation errors for a single vertical-jump attempt.
 */
package io.valsario.roster.core

enum class VertJumpError {
    AttemptMustNotBeEmpty,
    AttemptMustBeComplete,
    FailsOverflow,
    InvalidFinishingValue,
    InvalidTieBreakValue,
    AttemptAfterFinished
}
