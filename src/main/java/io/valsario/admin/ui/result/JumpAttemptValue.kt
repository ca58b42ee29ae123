package io.valsario.admin.ui.result

/**
 * Private, so only this file can use it.
 */
private enum class JumpAttemptValue {
    o, x, s, r
}
