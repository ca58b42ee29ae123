/*
 * Enumerates the event-level errors. The only case is inconsistent attempts.
 */
package io.valsario.roster.core

enum class ThrowsJumpsEventError {
    InconsistentAttempts
}
