/*
 * Singleton errors thrown by validatedEventModel for failed throw/jump and vertical-jump models.
 */
package io.valsario.admin.ui.result

sealed class ResultError : Exception() {
    object ThrowsJumpsError : ResultError()
    object VertJumpError : ResultError()
}
