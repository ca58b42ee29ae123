/*
 * Ways a throw or jump attempt can be rejected.
 */
package io.valsario.roster.core

enum class ThrowJumpError {
    AttemptMustBeComplete, AttemptAfterFinished
}
